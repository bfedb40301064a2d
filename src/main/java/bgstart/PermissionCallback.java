/*
 * The two answers a PermissionDialog reports back to its caller.
 */
package bgstart;

public interface PermissionCallback {
    /** The user went on to the settings. */
    void onGranted();

    void cancel();
}
