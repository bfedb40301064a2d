/*
 * Hosts the "me" page in its container and keeps it tied to the activity lifecycle. The forward
 * overloads default isRegistered to false and tab to 0, and every start goes through the
 * three-argument one.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;

import app.dialog.AgreementEvent;
import app.greeting.ui.MainMeViewHolder;

/**
 * The screen after login: it hosts the "me" page. isRegistered (a user who just registered) and
 * tab come along in the intent.
 */
public class MainActivity extends AbsActivity {

    private MainMeViewHolder meViewHolder;

    public static void forward(Context context) {
        forward(context, false);
    }

    public static void forward(Context context, boolean isRegistered) {
        forward(context, isRegistered, 0);
    }

    public static void forward(Context context, boolean isRegistered, int tab) {
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task. The intent is
        // delivered to that instance, and everything above it is closed, rather than a second
        // instance being started.
        context.startActivity(new Intent(context, MainActivity.class)
                .putExtra("isRegistered", isRegistered).putExtra("tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        meViewHolder = new MainMeViewHolder(mContext, findViewById(R.id.container));
        meViewHolder.addToParent();
        meViewHolder.subscribeActivityLifeCycle();
        // Marked as shown right away, since the "me" page is the only content and is visible from
        // the start.
        meViewHolder.setShowed(true);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, MainActivityClickAction::new);
    }

    /** The screen registers no views of its own; the "me" page handles its clicks. */
    static void dispatchClick(MainActivity activity, View v, JoinPoint joinPoint) {
    }

    /**
     * All three dialog callbacks only dismiss the dialog; the extra string and which dialog it was
     * make no difference.
     */
    static void handleDialogConfirm(MainActivity activity, AgreementEvent dialog) {
        dialog.dismiss();
    }

    static void handleDialogConfirmWithArg(MainActivity activity, String extra, AgreementEvent dialog) {
        dialog.dismiss();
    }

    static void handleOtherDialogConfirm(MainActivity activity, AgreementEvent dialog) {
        dialog.dismiss();
    }

    /** Takes the text of a text dialog of the main screen. */
    public static class TextInputHandler {
        /**
         * The entered text is not used; confirming only closes the dialog.
         */
        static void onConfirmText(TextInputHandler handler, AgreementEvent dialog, String text) {
            dialog.dismiss();
        }
    }
}
