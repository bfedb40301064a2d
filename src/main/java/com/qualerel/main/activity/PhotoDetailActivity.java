/*
 * Shows one photo full-screen and offers a menu whose only entry deletes it. forward passes the
 * photo through an intent extra, and initView builds an image detail view that reports close and
 * menu taps back here. The view is told whether the current user owns the photo by comparing user
 * ids. Pending requests with the tags cancelled in onDestroy are dropped when the screen is
 * destroyed.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.DialogUitl;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;
import com.qualerel.main.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

import app.greeting.ui.ImageDetailView;
import app.main.http.UserApi;
import config.UserManager;

public class PhotoDetailActivity extends AbsActivity implements ImageDetailView.ActionListener{

    private PhotoBean photoBean;

    public static void forward(Context context, PhotoBean photoBean) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("photoBean", photoBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty;
    }

    @Override
    protected void initView() {
        // A missing photo leaves the screen empty, and the later menu and delete paths check for
        // this too.
        photoBean = getIntent().getParcelableExtra("photoBean");
        if (photoBean == null) {
            return;
        }
        ImageDetailView imageDetailView = new ImageDetailView(
                mContext,
                findViewById(R.id.container),
                photoBean.getThumb(),
            UserManager.getInstance().getUid().equals(photoBean.getUid())
        );
        imageDetailView.setActionLister(this);
        imageDetailView.subscribeActivityLifeCycle();
        imageDetailView.addToParent();
    }

    @Override
    public void onCloseClick() {
        finish();
    }

    @Override
    public void onMoreClick() {
        if (photoBean == null) {
            return;
        }
        List<Integer> list = new ArrayList<>();
        list.add(R.string.delete);
        // The menu always holds the single delete entry, whoever owns the photo, and selections go
        // to handleMenuItem by resource id.
        DialogUitl.showStringArrayDialog(mContext, list.toArray(new Integer[0]), false, this::handleMenuItem);
    }

    private void handleMenuItem(String text, int intTag) {
        if (intTag == R.string.delete) {
            deletePhoto();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that callbacks from these requests do not arrive
        // after the screen is gone.
        UserApi.cancel("setCoverTag");
        UserApi.cancel("deletePhoto");
        super.onDestroy();
    }

    private void deletePhoto() {
        if (photoBean == null) {
            return;
        }
        UserApi.deletePhoto(photoBean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only code 0 closes the screen, while the message is shown for every response.
                if (code == 0) {
                    finish();
                }
                ToastUtil.show(msg);
            }
        });
    }
}
