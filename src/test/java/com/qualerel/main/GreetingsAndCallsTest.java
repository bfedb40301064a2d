/*
 * Tests the greeting photo and text settings, the video chat records list, invitations, the
 * floating chat card, the IMEI lookup and the background-permission dialog. Most tests sign in a
 * new user and build a screen with Robolectric. They then wait for its server-backed list to fill
 * and lay the list out, so rows exist before tapping. Picker results are injected through the
 * shadow activity. Effects on the server are confirmed by calling the stub API directly, for
 * example Greet.GetGreetings.
 */
package com.qualerel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.CommonAppContext;
import com.qualerel.common.activity.ImagePreviewActivity;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.activity.GreetingLanguageSettingsActivity;
import com.qualerel.main.activity.MyInvitationActivity;
import com.qualerel.main.activity.VideoRecordingActivity;
import com.qualerel.one.activity.CallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.device.imei.ImeiUtils;
import app.greeting.ui.ChatUserCard;
import app.greeting.ui.VideoRecordingListFragment;
import app.main.adapter.GreetingImageAdapter;
import app.permission.dialog.BackgroundPermissionDialog;
import bgstart.PermissionCallback;
import imsdk.ImClient;

public class GreetingsAndCallsTest extends AppTestBase {

    /**
     * Set by each test to {uid, token, phone}, so direct API calls act as the signed-in user.
     */
    private String[] user;

    private static String badge(RecyclerView list, int position) {
        // The row must already be bound, meaning the list was laid out; otherwise the view holder
        // is null and this throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.greeting_audit_status)).getText().toString();
    }

    private void pickGreetingImages(Activity a, RecyclerView grid, int count) {
        // The last tile is the add tile. In an empty grid it is position 0; after two picks it is
        // position 2 of 3.
        click(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.image));
        // The tap must have started the picker for a result, and must allow several files to be
        // chosen.
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(request.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The first file creates the ClipData and the rest are added. A count of 3 yields g0.jpg,
        // g1.jpg and g2.jpg.
        ClipData clip = ClipData.newRawUri("", deviceFile("g0.jpg"));
        for (int i = 1; i < count; i++) {
            clip.addItem(new ClipData.Item(deviceFile("g" + i + ".jpg")));
        }
        Intent answer = new Intent();
        answer.setClipData(clip);
        // Delivers the files as if the picker had returned RESULT_OK.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, answer);
    }

    @Test
    public void greetingPhotosWaitThenUploadAndCanBeDeleted() {
        user = signIn(2);
        GreetingLanguageSettingsActivity a = Robolectric.buildActivity(GreetingLanguageSettingsActivity.class).setup().get();
        waitFor("the add tile", () -> a.findViewById(R.id.textRecyclerView) != null);
        RecyclerView grid = laidOut(a.findViewById(R.id.textRecyclerView));
        // Before any pick, the grid holds only the add tile.
        assertEquals("增加100%曝光", badge(grid, 0));
        pickGreetingImages(a, grid, 2);
        // Laid out again after the adapter changed, so the new rows are bound.
        laidOut(a.findViewById(R.id.textRecyclerView));
        assertEquals(3, grid.getAdapter().getItemCount());
        // Picked photos carry the pending badge until they are submitted.
        assertEquals("待上传", badge(grid, 0));
        assertEquals("增加300%曝光", badge(grid, 2));
        View submit = a.findViewById(R.id.add_text_greeting);
        assertEquals(View.VISIBLE, submit.getVisibility());
        // Deleting a pending photo only changes the grid (3 tiles to 2); nothing has been sent
        // yet.
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete));
        assertEquals(2, grid.getAdapter().getItemCount());
        click(submit);
        // Polls the server until exactly one image is saved, showing that only the remaining
        // pending photo was uploaded.
        waitFor("the saved photo", () -> api(user[0], user[1], "Greet.GetGreetings").getJSONArray("info").getJSONObject(0).getJSONArray("images").size() == 1);
        // The submit button hides once the grid reloads after the save.
        waitFor("the reload", () -> submit.getVisibility() == View.GONE);
        laidOut(a.findViewById(R.id.textRecyclerView));
        // After the save the badge shows the server's review state instead of the pending one.
        assertEquals("审核中", badge(grid, 0));
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image));
        // Tapping a saved photo opens the preview at that photo's index.
        assertEquals(0, waitForStarted(ImagePreviewActivity.class).getIntExtra("position", -1));
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete));
        // Deleting a saved photo, unlike a pending one, removes it on the server.
        waitFor("the deletion", () -> api(user[0], user[1], "Greet.GetGreetings").getJSONArray("info").getJSONObject(0).getJSONArray("images").isEmpty());
    }

    @Test
    public void greetingPicksStopAtTheLimitWithThoseWaiting() {
        user = signIn(2);
        GreetingLanguageSettingsActivity a = Robolectric.buildActivity(GreetingLanguageSettingsActivity.class).setup().get();
        waitFor("the add tile", () -> a.findViewById(R.id.textRecyclerView) != null);
        pickGreetingImages(a, laidOut(a.findViewById(R.id.textRecyclerView)), 3);
        RecyclerView grid = laidOut(a.findViewById(R.id.textRecyclerView));
        // Three pending picks plus nine more is twelve, yet the grid holds 9 tiles, so the picks
        // stop at the limit.
        pickGreetingImages(a, grid, 9);
        assertEquals(9, grid.getAdapter().getItemCount());
        click(a.findViewById(R.id.add_text_greeting));
        // The server ends up with nine photos, matching what the grid kept.
        waitFor("the saved photos", () -> api(user[0], user[1], "Greet.GetGreetings").getJSONArray("info").getJSONObject(0).getJSONArray("images").size() == 9);
        // two deletions before either answer: the third photo is left first
        waitFor("the reload", () -> a.findViewById(R.id.add_text_greeting).getVisibility() == View.GONE);
        GreetingImageAdapter images = (GreetingImageAdapter) laidOut(grid).getAdapter();
        String third = images.getItem(2).getId();
        View first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete);
        View second = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete);
        // performClick skips click's clock step and looper idle, so both taps happen before either
        // deletion answer is handled.
        first.performClick();
        second.performClick();
        // Nine tiles before the two deletions, eight after.
        waitFor("both deletions", () -> images.getItemCount() == 8);
        // The photo that was third is now first, so the two deletions removed the first two
        // photos.
        assertEquals(third, images.getItem(0).getId());
    }

    @Test
    public void aFailedUploadToastsAndClosesTheLoadingDialog() {
        signIn(2);
        GreetingLanguageSettingsActivity a = Robolectric.buildActivity(GreetingLanguageSettingsActivity.class).setup().get();
        waitFor("the add tile", () -> a.findViewById(R.id.textRecyclerView) != null);
        pickGreetingImages(a, laidOut(a.findViewById(R.id.textRecyclerView)), 1);
        // Removes the app's cached copies of the pick (names starting "pick_"), so the upload on
        // submit has no file to read and fails.
        for (java.io.File f : a.getCacheDir().listFiles((dir, name) -> name.startsWith("pick_"))) {
            f.delete();
        }
        click(a.findViewById(R.id.add_text_greeting));
        waitForToast(a.getString(R.string.upload_fail));
        // The loading dialog must be dismissed on failure, not left over the screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void textGreetingsAreAddedThroughTheInputDialog() {
        user = signIn(2);
        GreetingLanguageSettingsActivity a = Robolectric.buildActivity(GreetingLanguageSettingsActivity.class).setup().get();
        // The text section is ready once its add button exists.
        waitFor("the texts", () -> a.findViewById(R.id.btn_add_text) != null);
        click(a.findViewById(R.id.btn_add_text));
        // The latest dialog is the input dialog opened by the tap.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("你好呀");
        click(input.findViewById(R.id.btn_confirm));
        RecyclerView texts = a.findViewById(R.id.recycler);
        // One text appears in the list after confirming.
        waitFor("the new text", () -> texts.getAdapter().getItemCount() == 1);
    }

    @Test
    public void videoRecordsOpenTheChatOrTheCallAfterThePermissions() {
        user = signIn(1);
        VideoRecordingActivity empty = Robolectric.buildActivity(VideoRecordingActivity.class).setup().get();
        // A new user has no records, so the first screen shows its empty state.
        waitFor("the empty state", () -> ((com.qualerel.common.views.StatusLayout) empty.findViewById(R.id.hl_status_hint)).isShow());
        // After this call toward user 9001, a newly built records screen lists one record.
        api(user[0], user[1], "Live.CheckChatStatus", "touid", "9001", "type", 1);
        // A second screen is built because the first loaded its list before the record existed.
        VideoRecordingActivity a = Robolectric.buildActivity(VideoRecordingActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        waitFor("the record", () -> list.getAdapter().getItemCount() == 1);
        // Gives the list's peer an unread message, so the test can check that tapping the row
        // clears it.
        ImClient.getInstance().receiveMessage("9001", "hi");
        laidOut(a.findViewById(R.id.rv_status_list));
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swipeMenuLayout));
        assertEquals(0, ImClient.getInstance().getUnreadCount("9001"));
        waitForStarted(ChatRoomActivity.class);
        View hello = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.say_hello);
        // Without camera and microphone permission, this first tap asks for them through the
        // headless fragment.
        click(hello);
        // Denying both leads to the permission-denied toast.
        BackgroundPermissionsAnswer.deny(a);
        assertEquals(a.getString(R.string.permission_denied), toast());
        // With both granted, the second tap goes straight to the call screen, started with type 1.
        shadowOf(CommonAppContext.sInstance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        click(hello);
        assertEquals(1, waitForStarted(CallActivity.class).getIntExtra("type", 0));
    }

    /** Answers the permission request the app made through its headless fragment. */
    static final class BackgroundPermissionsAnswer {
        static void deny(FragmentActivity a) {
            // Null, and so a NullPointerException below, if the app never added the "headless"
            // fragment.
            androidx.fragment.app.Fragment asking = a.getSupportFragmentManager().findFragmentByTag("headless");
            // Request code 0, with both permissions reported as denied.
            asking.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        }
    }

    @Test
    public void theRecordsPageToastsWhyACallCannotStart() {
        user = signIn(1);
        // Here user 9002, signed in through demoToken, makes the record toward the new user, so
        // the new user's list shows a record from 9002.
        api("9002", demoToken("13900000002"), "Live.CheckChatStatus", "touid", user[0], "type", 1);
        // Permissions are granted up front, so the tap reaches the server's check instead of a
        // permission request.
        shadowOf(CommonAppContext.sInstance).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(host);
        host.setContentView(container);
        // The page is built by hand with a plain host activity and container; addToParent puts its
        // views into the container.
        VideoRecordingListFragment page = new VideoRecordingListFragment(host, container);
        page.addToParent();
        RecyclerView list = container.findViewById(R.id.rv_status_list);
        waitFor("the record", () -> list.getAdapter().getItemCount() == 1);
        click(laidOut(container.findViewById(R.id.rv_status_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.say_hello));
        waitForToast("对方已关闭视频通话");
    }

    @Test
    public void myInvitationsListTheUsersIInvited() {
        user = signIn(1);
        MyInvitationActivity empty = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        // Nobody has used the invite code yet, so the list starts empty.
        waitFor("the empty state", () -> ((com.qualerel.common.views.StatusLayout) empty.findViewById(R.id.hl_status_hint)).isShow());
        String code = api(user[0], user[1], "Agent.GetInviteInfo").getJSONArray("info").getJSONObject(0).getString("invite_code");
        // Registering with the code is what links the new user to the inviter.
        String invited = newUser(2, code)[0];
        MyInvitationActivity a = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        waitFor("the invited user", () -> list.getAdapter().getItemCount() == 1);
        // The row shows "ID:" followed by the invited user's uid.
        assertEquals("ID:" + invited, ((TextView) laidOut(a.findViewById(R.id.rv_status_list))
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_number)).getText().toString());
    }

    private static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both now; metaState is 0.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void theChatCardOpensTheChatUnlessAChatIsOnTopAndHidesOnASwipe() {
        ImUserBean peer = new ImUserBean();
        peer.setId("9001");
        peer.setUser_nickname("小雨");
        ChatUserCard card = new ChatUserCard(R.layout.view_vertical_flipper, peer);
        Robolectric.buildActivity(FragmentActivity.class).setup();
        View view = card.createView(CommonAppContext.sInstance);
        assertEquals("小雨", ((TextView) view.findViewById(R.id.name)).getText().toString());
        ImClient.getInstance().receiveMessage("9001", "hi");
        // A move of 2 by 3 pixels between down and up counts as a tap. It opens the chat and
        // clears the peer's unread count.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 12, 13));
        assertEquals(0, ImClient.getInstance().getUnreadCount("9001"));
        Intent chat = waitForStarted(ChatRoomActivity.class);
        // Building the chat screen from the started intent puts a chat on top.
        Robolectric.buildActivity(ChatRoomActivity.class, chat).setup();
        View second = card.createView(CommonAppContext.sInstance);
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 10, 10));
        // With that chat on top, the tap starts no screen.
        assertNull(nextStarted());
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // A 30 pixel sideways move counts as a swipe and hides the card.
        second.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 15));
        assertEquals(View.GONE, second.getVisibility());
    }

    @Test
    public void imeiIsEmptyAtOnceAboveApi29() {
        String[] imei = new String[1];
        ImeiUtils.getImei(CommonAppContext.sInstance, new ImeiUtils.ImeiCallback() {
            @Override
            public void succeed(String id) {
                imei[0] = id;
            }
        });
        // The assertion follows the call with no looper idle, so the callback must already have
        // run with an empty string.
        assertEquals("", imei[0]);
    }

    @Test
    public void theBackgroundPermissionDialogReportsItsButton() {
        Activity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        PermissionCallback callback = new PermissionCallback() {
            @Override
            public void onGranted() {
                calls.append("granted ");
            }

            @Override
            public void cancel() {
                calls.append("cancel ");
            }
        };
        new BackgroundPermissionDialog().show(a, callback);
        // Positive calls onGranted and negative calls cancel. The recorded string shows each ran
        // once, in that order.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        new BackgroundPermissionDialog().show(a, callback);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("granted cancel ", calls.toString());
    }
}
