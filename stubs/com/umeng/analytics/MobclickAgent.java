// Stand-in for the Umeng analytics service: remembers which user profile is signed in.
package com.umeng.analytics;

public final class MobclickAgent {
    private static volatile String profileId;

    private MobclickAgent() {
    }

    /** Signs the profile uid in; the provider (e.g. "phone") is how the user signed in. */
    public static void onProfileSignIn(String provider, String uid) {
        // The provider is ignored and nothing is reported; the uid is only kept in memory. The
        // real agent records the sign-in with Umeng analytics.
        profileId = uid;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }

    /** The signed-in uid, or null when no profile is signed in. */
    public static String getProfileId() {
        return profileId;
    }
}
