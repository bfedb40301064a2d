/*
 * Shows one wall entry full-screen, either as a video or as an image, and offers a menu to replace
 * or delete it. The caller passes the entry, the wall's item count and a video flag through intent
 * extras via forward. initView reads those extras to build a detail view inside the container, and
 * that view calls back into onCloseClick and onMoreClick. The chosen menu action either opens a
 * picker for a replacement or confirms and then sends a delete request.
 */
package com.qualerel.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.DialogUitl;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;
import com.qualerel.main.bean.WallBean;

import java.util.ArrayList;
import java.util.List;

import app.greeting.ui.ImageDetailView;
import app.greeting.ui.VideoDetailView;
import app.main.http.UserApi;

public class MyWallDetailActivity extends AbsActivity implements ImageDetailView.ActionListener,
    VideoDetailView.ActionListener {

    private WallBean wallBean;
    /**
     * Count of items on the wall, used only to decide whether the delete entry appears in the
     * menu.
     */
    private int wallImageSize;

    /**
     * The extra keys written here must match those read back in initView and onMoreClick, or the
     * screen stays empty.
     */
    public static void forward(Context context, WallBean wallBean, int wallImageSize, boolean isVideo) {
        Intent intent = new Intent(context, MyWallDetailActivity.class);
        intent.putExtra("wallBean", wallBean);
        intent.putExtra("wallImageSize", wallImageSize);
        intent.putExtra("wallIsVideo", isVideo);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        wallBean = intent.getParcelableExtra("wallBean");
        // Without an entry no detail view is built, and onMoreClick returns early for the same
        // reason.
        if (wallBean == null) {
            return;
        }
        // Defaults to 1 when the extra is absent, which hides the delete option.
        wallImageSize = intent.getIntExtra("wallImageSize", 1);
        if (intent.getBooleanExtra("wallIsVideo", false)) {
            // The video view gets both the href and the thumb, so the thumb can appear before the
            // video itself is loaded.
            VideoDetailView videoDetailView = new VideoDetailView(
                mContext,
                findViewById(R.id.container),
                wallBean.getHref(),
                wallBean.getThumb()
            );
            videoDetailView.setActionLister(this);
            videoDetailView.subscribeActivityLifeCycle();
            videoDetailView.addToParent();
            // loadData runs only after the view is attached, and only on the video path.
            videoDetailView.loadData();
        } else {
            ImageDetailView imageDetailView = new ImageDetailView(
                mContext,
                findViewById(R.id.container),
                wallBean.getThumb(),
                true
            );
            imageDetailView.setActionLister(this);
            imageDetailView.subscribeActivityLifeCycle();
            imageDetailView.addToParent();
        }
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onMoreClick() {
        if (wallBean == null) {
            return;
        }
        List<Integer> list = new ArrayList<>();
        // The flag is read again from the intent, not stored, so the replace entry matches the
        // media type chosen at launch.
        list.add(getIntent().getBooleanExtra("wallIsVideo", false) ? R.string.wall_replace_video : R.string.wall_replace_img);
        // deleting is only offered while more than one wall image exists
        if (wallImageSize > 1) {
            list.add(R.string.delete);
        }
        // Items are string resource ids and come back as intTag, so the branches below compare
        // against the same ids. With wallImageSize 3 the menu holds replace and delete; with 1 it
        // holds only replace.
        DialogUitl.showStringArrayDialog(mContext, list.toArray(new Integer[list.size()]), true, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int intTag) {
                if (intTag == R.string.wall_replace_img) {
                    if (wallBean != null) {
                        // The 1 and the old entry id tell the picker which item to replace.
                        MyWallChooseImageActivity.forward(mContext, 1, wallBean.getId());
                    }

                } else if (intTag == R.string.wall_replace_video) {
                    if (wallBean != null) {
                        // The video picker is opened by route path, passing the same action value
                        // 1 and the old id as named extras.
                        ARouter.getInstance()
                                .build("/video/MyWallChooseVideoActivity")
                                .withInt("wallAction", 1)
                                .withString("wallOldId", wallBean.getId())
                                .navigation();
                    }
                } else if (intTag == R.string.delete) {
                    showDeleteDialog();
                }
            }
        });
    }

    private void showDeleteDialog() {
        // The delete request is sent only after the user confirms this dialog.
        DialogUitl.showSimpleDialog(mContext, WordUtil.getString(R.string.wall_delete_tip), new DialogUitl.SimpleCallback() {
            @Override
            public void onConfirmClick(Dialog dialog, String content) {
                if (wallBean == null) {
                    return;
                }
                UserApi.deleteWall(wallBean.getId(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // Only code 0 closes the screen, but the server message is shown whatever
                        // the code.
                        if (code == 0) {
                            finish();
                        }
                        ToastUtil.show(msg);
                    }
                });
            }
        });
    }

}
