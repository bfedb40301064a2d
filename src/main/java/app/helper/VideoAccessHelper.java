/*
 * Checks each permission against what the app holds. When all are held, it calls onSuccess right
 * away, before returning. Otherwise it asks the user through HeadlessFragment and answers later
 * with onSuccess or fail.
 */
package app.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Asks for permissions: answers at once when they are all held, else asks the user.
 */
public class VideoAccessHelper {

    /** Camera and microphone, for a video call. */
    public static void getVideo(Context context, VideoAccessCallback callback) {
        // context must be a FragmentActivity, because getPermissions passes it on with that cast.
        getPermissions((Activity) context, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, callback);
    }

    public static void getPermissions(Activity activity, String[] permissions, VideoAccessCallback callback) {
        boolean held = true;
        for (String permission : permissions) {
            held &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (held) {
            callback.onSuccess();
            return;
        }
        // The whole array is requested, held permissions included, and only all of them granted
        // counts as success.
        HeadlessFragment.requestPermissions((FragmentActivity) activity, permissions, granted -> {
            if (granted) {
                callback.onSuccess();
            } else {
                callback.fail();
            }
        });
    }
}
