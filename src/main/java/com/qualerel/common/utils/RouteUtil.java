/*
 * Each method builds an ARouter request for a fixed path, adds the user id as the string extra
 * "toUid" where the screen needs one, and navigates at once. A path must match a route declared on
 * its target screen.
 */
package com.qualerel.common.utils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens screens by their route path.
 */
public class RouteUtil {

    public static void forwardMyCoin() {
        ARouter.getInstance().build("/main/MyCoinActivity").navigation();
    }

    public static void forwardVip() {
        ARouter.getInstance().build("/main/VipActivity").navigation();
    }

    public static void forwardAuthenticity() {
        ARouter.getInstance().build("/main/AuthenticityActivity").navigation();
    }

    /** Profile editing. */
    public static void forwardEdit() {
        ARouter.getInstance().build("/main/AuthActivity").navigation();
    }

    public static void forwardImpress(String toUid) {
        // The target reads the user id from the extra named "toUid".
        ARouter.getInstance().build("/main/ImpressActivity").withString("toUid", toUid).navigation();
    }

    public static void forwardHelp() {
        ARouter.getInstance().build("/main/HelpActivity").navigation();
    }

    public static void forwardUserHome(String toUid) {
        ARouter.getInstance().build("/main/UserHomeActivity").withString("toUid", toUid).navigation();
    }
}
