/*
 * Opened by route with wallAction and wallOldId extras. A tap opens the video picker; the first
 * picked video gets an upload key and is uploaded, and then that key goes to the wall API. A
 * loading dialog stays up from the start of the upload until the upload fails or the API request
 * ends.
 */
package com.qualerel.video.activity;

import android.app.Dialog;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.QiNiuUploadBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.upload.UploadFileHelper;
import com.qualerel.common.utils.DialogUitl;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;

import app.helper.PictureSelectHelper;
import app.main.http.UserApi;

/**
 * Chooses a video for the wall (added, or in place of wallOldId when wallAction is 1): the
 * device's picker, then the upload, then the wall.
 */
@Route(path = "/video/MyWallChooseVideoActivity")
public class MyWallChooseVideoActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wall_choose_video;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.wall_replace_video));
        // Only result.get(0) is used, so the picker has to return at least one item.
        findViewById(R.id.btn_choose).setOnClickListener(v -> PictureSelectHelper.onVideoPicture(this, result -> {
            QiNiuUploadBean bean = new QiNiuUploadBean();
            bean.setLocalMedia(result.get(0));
            // Gives the bean its key before the upload; the same getQiNiuKey value is sent to
            // setWall afterwards.
            bean.setPhoneQiNiuKey();
            Dialog loading = DialogUitl.loadingDialog(this);
            loading.show();
            new UploadFileHelper().uploadImageArray(bean, (files, success) -> {
                // On failure the dialog is closed here, because no setWall request is made on this
                // path.
                if (!success) {
                    loading.dismiss();
                    ToastUtil.show(R.string.upload_fail);
                    return;
                }
                // wallAction reads as 0 when absent, and wallOldId is then null if it was not
                // passed.
                UserApi.setWall(getIntent().getIntExtra("wallAction", 0), getIntent().getStringExtra("wallOldId"),
                        bean.getQiNiuKey(), 1, new HttpCallback() {
                            @Override
                            public void onSuccess(int code, String msg, String[] info) {
                                ToastUtil.show(msg);
                                // The server message is shown whatever the code is; only code 0
                                // closes the screen.
                                if (code == 0) {
                                    finish();
                                }
                            }

                            @Override
                            public void onFinish() {
                                // Closes the dialog when the request ends, whether or not it
                                // succeeded.
                                loading.dismiss();
                            }
                        });
            });
        }));
    }
}
