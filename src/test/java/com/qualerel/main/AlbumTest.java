/*
 * End-to-end tests of the album and wall screens against the server reached through AppTestBase's
 * api and upload helpers. A test signs a user in, seeds photos or wall items straight through the
 * API, drives the activities under Robolectric, and then checks the server state again through
 * api. user holds the signed-in id and token that album and addPhoto use, so signIn or the manual
 * login must run before either. Picker results are answered by hand, and dialogs are reached
 * through the Robolectric shadows.
 */
package com.qualerel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.qualerel.main.activity.MyPhotoActivity;
import com.qualerel.main.activity.MyPhotoPubActivity;
import com.qualerel.main.activity.MyWallActivity;
import com.qualerel.main.activity.MyWallChooseImageActivity;
import com.qualerel.main.activity.MyWallDetailActivity;
import com.qualerel.main.activity.PhotoDetailActivity;
import com.qualerel.main.activity.UserHomeActivityText;
import com.qualerel.main.bean.PhotoBean;
import com.qualerel.video.activity.MyWallChooseVideoActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import config.UserManager;

public class AlbumTest extends AppTestBase {

    private String[] user;

    /**
     * Only page 1 is read, so later checks see just the first page of the album.
     */
    private JSONArray album() {
        return api(user[0], user[1], "Photo.GetMyAlbum", "p", 1).getJSONArray("info");
    }

    /**
     * The file is uploaded before Photo.SetPhoto, so the album entry points at a key that is
     * already stored.
     */
    private void addPhoto(String key) {
        upload(key);
        api(user[0], user[1], "Photo.SetPhoto", "thumb", key);
    }

    /**
     * Answers the screen's pending for-result request as a picker would: it checks that the
     * request is ACTION_GET_CONTENT, then returns RESULT_OK with file as the data.
     */
    private static void answerPicker(Activity a, Uri file) {
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, new Intent().setData(file));
    }

    @Test
    public void myAlbumPagesMyPhotosWithTheirReviewState() {
        user = signIn(1);
        // Adds 21 photos, each keyed by user id and index so that each is its own file.
        for (int i = 0; i < 21; i++) {
            addPhoto("album/" + user[0] + "_" + i + ".jpg");
        }
        MyPhotoActivity a = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_list);
        // The first load is expected to show 21 items.
        waitFor("page 1", () -> list.getAdapter().getItemCount() == 21);
        View status = laidOut(a.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status);
        // On row 0, the review-state view is VISIBLE for a photo the user has just added.
        assertEquals(View.VISIBLE, status.getVisibility());
        SmartRefreshLayout refresh = a.findViewById(R.id.swipeRefresh);
        refresh.autoLoadMore();
        // A load-more brings the count to 22, which the test takes as the second page arriving.
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 22);
        // Deletes every photo on page 1, then the first photo that page 1 holds afterwards. After
        // the refresh, the list is expected to shrink to one row.
        for (Object photo : album()) {
            api(user[0], user[1], "Photo.DelPhoto", "photoid", ((com.alibaba.fastjson.JSONObject) photo).getString("id"));
        }
        api(user[0], user[1], "Photo.DelPhoto", "photoid", album().getJSONObject(0).getString("id"));
        refresh.autoRefresh();
        waitFor("an emptied album", () -> list.getAdapter().getItemCount() == 1);
        // That one remaining row opens the publish screen.
        click(laidOut(a.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView);
        waitForStarted(MyPhotoPubActivity.class);
    }

    @Test
    public void anotherUsersAlbumShowsOnlyReviewedPhotosWithoutAddTile() {
        signIn(1);
        // User 1 views the home of user 9001, whose album is expected to list two photos.
        UserHomeActivityText home = Robolectric.buildActivity(UserHomeActivityText.class,
                new Intent().putExtra("toUid", "9001")).setup().get();
        RecyclerView list = home.findViewById(R.id.rv_list);
        waitFor("the photos", () -> list.getAdapter().getItemCount() == 2);
        // On another user's photo, the review-state view is INVISIBLE.
        assertEquals(View.INVISIBLE, laidOut(home.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.status).getVisibility());
    }

    @Test
    public void publishingUploadsThePickedImageAndResetsTheForm() {
        user = signIn(1);
        MyPhotoPubActivity a = Robolectric.buildActivity(MyPhotoPubActivity.class).setup().get();
        click(a.findViewById(R.id.img_upload));
        answerPicker(a, deviceFile("pub.jpg"));
        click(a.findViewById(R.id.btn_upload));
        waitForToast("上传成功，等待审核");
        // Status 0 on the album's first photo matches the awaiting-review toast.
        assertEquals(0, album().getJSONObject(0).getIntValue("status"));
        // the form is new: back leaves at once
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aMissingFileIsMarkedFailedAndBackAsksFirst() {
        user = signIn(1);
        MyPhotoPubActivity a = Robolectric.buildActivity(MyPhotoPubActivity.class).setup().get();
        click(a.findViewById(R.id.img_upload));
        Uri file = deviceFile("gone.jpg");
        answerPicker(a, file);
        // The picked file is copied into the cache under a pick_ name; deleting that copy leaves
        // the upload with no file.
        new java.io.File(a.getCacheDir().listFiles((dir, name) -> name.startsWith("pick_"))[0].getPath()).delete();
        click(a.findViewById(R.id.btn_upload));
        // A missing file toasts album_upload_emptys and shows the failed mark.
        assertEquals(a.getString(R.string.album_upload_emptys), toast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.upload_failed).getVisibility());
        a.onBackPressed();
        // With a picked file the form is no longer new, so back asks first; the first entry of the
        // dialog's list confirms leaving.
        Dialog ask = ShadowDialog.getLatestDialog();
        click(((ViewGroup) ask.findViewById(R.id.list_container)).getChildAt(0));
        assertTrue(a.isFinishing());
        assertEquals(0, album().size());
    }

    @Test
    public void myPhotosMenuDeletesIt() {
        user = signIn(1);
        addPhoto("album/" + user[0] + "_d.jpg");
        PhotoBean photo = album().getJSONObject(0).toJavaObject(PhotoBean.class);
        PhotoDetailActivity a = Robolectric.buildActivity(PhotoDetailActivity.class,
                new Intent().putExtra("photoBean", photo)).setup().get();
        click(a.findViewById(R.id.btn_more));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the detail menu deletes the photo, and the screen closes once it is gone.
        shadowOf(menu).clickOnItem(0);
        waitFor("closing", a::isFinishing);
        assertEquals(0, album().size());
    }

    @Test
    public void theWallOpensItsItemsAndTheMenuReplacesOrDeletes() {
        user = signIn(1);
        MyWallActivity wall = Robolectric.buildActivity(MyWallActivity.class).setup().get();
        RecyclerView list = wall.findViewById(R.id.recycler);
        // The wall starts with one item for this user.
        waitFor("the wall", () -> list.getAdapter().getItemCount() == 1);
        click(laidOut(wall.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView);
        Intent detail = waitForStarted(MyWallDetailActivity.class);
        MyWallDetailActivity a = Robolectric.buildActivity(MyWallDetailActivity.class, detail).setup().get();
        click(a.findViewById(R.id.btn_more));
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // An image item's menu has only one entry, and it starts MyWallChooseImageActivity with
        // wallAction 1.
        assertEquals(1, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(0);
        assertEquals(1, waitForStarted(MyWallChooseImageActivity.class).getIntExtra("wallAction", 0));

        upload("wall/" + user[0] + ".mp4");
        // Adds a video wall item with action 0 and type 1; GetWall then lists it second.
        api(user[0], user[1], "Wall.SetWall", "action", 0, "thumb", "wall/" + user[0] + ".mp4", "type", 1);
        JSONArray items = api(user[0], user[1], "Wall.GetWall").getJSONArray("info");
        com.qualerel.main.bean.WallBean video = items.getJSONObject(1).toJavaObject(com.qualerel.main.bean.WallBean.class);
        // The detail screen is opened for the video, with two wall items and wallIsVideo set.
        MyWallDetailActivity b = Robolectric.buildActivity(MyWallDetailActivity.class, new Intent().putExtra("wallBean", video)
                .putExtra("wallImageSize", 2).putExtra("wallIsVideo", true)).setup().get();
        click(b.findViewById(R.id.btn_more));
        ShadowAlertDialog.getLatestAlertDialog();
        // For a video, the first menu entry starts MyWallChooseVideoActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitForStarted(MyWallChooseVideoActivity.class);
        click(b.findViewById(R.id.btn_more));
        // The second entry asks for confirmation; its positive button deletes the video and closes
        // the screen, leaving one wall item.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("closing", b::isFinishing);
        assertEquals(1, api(user[0], user[1], "Wall.GetWall").getJSONArray("info").size());
    }

    @Test
    public void choosingAWallImageSavesTheCheckedPhoto() {
        // a catalogue user: her album holds the server's own images, none uploaded
        user = new String[]{"9001", demoToken("13900000001")};
        // Logs in as 9001 directly with a demo token, without going through signIn.
        UserManager.getInstance().setLoginInfo(user[0], user[1], true);
        MyWallChooseImageActivity a = Robolectric.buildActivity(MyWallChooseImageActivity.class,
                new Intent().putExtra("wallAction", 0).putExtra("wallOldId", "")).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler);
        // Her album is expected to list two photos.
        waitFor("my photos", () -> list.getAdapter().getItemCount() == 2);
        // Checks row 1; confirm then saves that photo to the wall and closes the screen.
        click(laidOut(a.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(1).itemView);
        click(a.findViewById(R.id.btn_confirm));
        waitFor("closing", a::isFinishing);
        JSONArray wall = api(user[0], user[1], "Wall.GetWall").getJSONArray("info");
        // The newest wall item, the last one in GetWall, has the thumb of album photo 1.
        assertEquals(album().getJSONObject(1).getString("thumb"), wall.getJSONObject(wall.size() - 1).getString("thumb"));
    }
}
