/*
 * Lets the user pick one picture from the album and publish it in two stages: the file is uploaded
 * through UploadFileHelper, then the resulting key is sent with UserApi.setPhoto. uploadBean is
 * the shared state: chooseImage fills it, upload reads its file, onUploadResult redraws it on
 * failure, and submitPhoto replaces it with a fresh bean after a successful publish to clear the
 * preview. The loading dialog stays up from upload until the upload fails or the setPhoto request
 * finishes. Leaving while a picture is chosen asks for confirmation first.
 */
package com.qualerel.main.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.luck.picture.lib.entity.LocalMedia;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.QiNiuUploadBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.upload.UploadFileHelper;
import com.qualerel.common.utils.DialogUitl;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;
import com.qualerel.main.custom.UploadImageView2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.helper.PictureSelectHelper;
import app.helper.PictureSelectHelper.PictureResultCallback;

import app.dialog.AgreementEvent;
import commondialog.ListDialog;
import app.main.http.UserApi;

/**
 * ================================================
 * MyPhotoPubActivity(我的相册发布)
 * <p>
 * ================================================
 */
public class MyPhotoPubActivity extends AbsActivity implements
        View.OnClickListener {

    private UploadImageView2 imageView;
    private View uploadButton;
    private QiNiuUploadBean uploadBean;
    private Dialog loadingDialog;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyPhotoPubActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_album_pub;
    }

    public void chooseImage() {
        PictureSelectHelper.onAlbumPicture(this, new PictureResultCallback() {

            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // Only the first selected item is used; after setPhoneQiNiuKey sets the bean's
                // key, the preview is redrawn from the bean.
                uploadBean.setLocalMedia(result.get(0));
                uploadBean.setPhoneQiNiuKey();
                imageView.showImageData(uploadBean);
            }
        });
    }

    @Override
    protected void initView() {
        setTitleText(WordUtil.getString(R.string.album_pub));
        uploadBean = new QiNiuUploadBean();
        imageView = findViewById(R.id.img_upload);
        // Tapping the preview opens the album picker again, replacing the current choice.
        imageView.setActionListener(view -> onImageClick(view));
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        uploadButton = findViewById(R.id.btn_upload);
        uploadButton.setOnClickListener(this);
    }

    private void onImageClick(UploadImageView2 view) {
        chooseImage();
    }

    @Override
    public void onBackPressed() {
        // A chosen file means unpublished work, so back shows a one-entry give-up list instead of
        // closing at once.
        if (uploadBean != null && uploadBean.getUploadFile() != null) {
            // 如果有上传图片，则弹出提示框
            new ListDialog(this).setList(Collections.singletonList(WordUtil.getString(R.string.upload_give_up))).setListener(new MyPhotoPubActivitySelectListener(this)).show();
        } else {
            super.onBackPressed();
        }
    }

    static void dispatchDialogAction(MyPhotoPubActivity activity, AgreementEvent dialog, int position, String text) {
        activity.closeOnSelect(dialog, position, text);
    }

    /**
     * Any selection closes the screen, whatever its position or text, since the list has only the
     * give-up entry.
     */
    private void closeOnSelect(AgreementEvent dialog, int position, String text) {
        finish();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, MyPhotoPubActivityClosure::new);
    }

    static void handleClick(MyPhotoPubActivity activity, View v, JoinPoint joinPoint) {
        activity.onViewClick(v);
    }

    private void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // Cancel reuses the back handling, so it also asks before discarding a chosen picture.
            onBackPressed();
        } else if (id == R.id.btn_upload) {
            upload();
        }
    }

    /**
     * 上传
     */
    private void upload() {
        if (uploadBean == null) {
            ToastUtil.show(R.string.album_upload_empty);
            return;
        }
        File uploadFile = uploadBean.getUploadFile();
        // A missing or deleted file sets upload status 2 on the bean and redraws the preview
        // before the toast, so the image view shows that state.
        if (uploadFile == null || !uploadFile.exists()) {
            uploadBean.setUploadStatus(2);
            imageView.showImageData(uploadBean);
            ToastUtil.show(R.string.album_upload_emptys);
            return;
        }
        // Created once on first upload and reused for later attempts.
        if (loadingDialog == null) {
            loadingDialog = DialogUitl.loadingDialog(mContext);
        }
        loadingDialog.show();
        new UploadFileHelper().uploadImageArray(uploadBean, (list, isSuccess) -> onUploadResult(list, isSuccess));
    }

    private void onUploadResult(List<QiNiuUploadBean> list, boolean isSuccess) {
        if (isSuccess) {
            // On success the first bean's key is published, and the dialog stays open until the
            // setPhoto request finishes.
            submitPhoto(list.get(0).getQiNiuKey());
        } else {
            // On failure the preview is only redrawn when the bean reports an image upload
            // failure; the dialog is dismissed here because no request follows.
            if (list.get(0).isImageUploadFailed()) {
                imageView.showImageData(list.get(0));
            }
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    /**
     * 上传发布到接口
     */
    private void submitPhoto(String fileName) {
        UserApi.setPhoto(fileName, new HttpCallback() {
            @Override
            public void onFinish() {
                // onFinish closes the dialog whether setPhoto succeeded or failed.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (imageView != null && uploadBean != null) {
                        // A new empty bean clears the preview so the next choice starts from
                        // scratch.
                        uploadBean = new QiNiuUploadBean();
                        imageView.showImageData(uploadBean);
                    }
                }
                // The server message is shown for both success and failure codes.
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        UserApi.cancel("setPhoto");
        super.onDestroy();
    }

}
