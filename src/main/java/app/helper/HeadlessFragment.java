/*
 * Adds an invisible fragment to a FragmentActivity and uses it to ask for permissions or to start
 * an activity for a result. When the answer comes, it removes itself and passes the answer to the
 * stored callback. Each request gets its own fragment, and only the callback field that matches
 * that request is ever set.
 */
package app.helper;

import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

/**
 * A fragment without a view that asks for permissions or starts a screen for its result on behalf
 * of a helper, and hands the answer back.
 */
public class HeadlessFragment extends Fragment {

    /**
     * Every request uses this one code; each fragment makes a single request, so the code is not
     * checked on the way back.
     */
    private static final int REQUEST = 0x4a;
    private Consumer<Boolean> permissionResult;
    private BiConsumer<Integer, Intent> activityResult;

    private static HeadlessFragment attach(FragmentActivity activity) {
        HeadlessFragment fragment = new HeadlessFragment();
        // commitNow attaches the fragment at once, so the request calls made right after this have
        // an attached fragment to run from.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "headless").commitNow();
        return fragment;
    }

    /** result gets true when every permission was granted. */
    static void requestPermissions(FragmentActivity activity, String[] permissions, Consumer<Boolean> result) {
        HeadlessFragment fragment = attach(activity);
        fragment.permissionResult = result;
        fragment.requestPermissions(permissions, REQUEST);
    }

    static void startForResult(FragmentActivity activity, Intent intent, BiConsumer<Integer, Intent> result) {
        HeadlessFragment fragment = attach(activity);
        fragment.activityResult = result;
        fragment.startActivityForResult(intent, REQUEST);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Starts false when fewer results than permissions came back, as with an interrupted
        // request and empty grantResults. Otherwise every result must be PERMISSION_GRANTED, so
        // CAMERA granted with RECORD_AUDIO denied gives false.
        boolean granted = grantResults.length == permissions.length;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // commitAllowingStateLoss keeps the removal from throwing when the activity's state has
        // already been saved.
        detach();
        permissionResult.accept(granted);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        detach();
        activityResult.accept(resultCode, data);
    }

    private void detach() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
