/*
 * Implementations show their prompt over the activity and answer through the callback.
 */
package bgstart;

import android.app.Activity;

/**
 * Asks the user to allow starting screens from the background.
 */
public interface PermissionDialog {
    void show(Activity activity, PermissionCallback callback);
}
