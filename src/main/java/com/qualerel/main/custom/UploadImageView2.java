/*
 * Shows the state of one upload slot from an upload bean. showImageData picks the placeholder or
 * the picked picture and toggles the failure mark, and the caller must call it again after each
 * change. The view itself neither picks nor uploads anything.
 */
package com.qualerel.main.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qualerel.common.bean.QiNiuUploadBean;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;

/**
 * The image to upload: the add mark until one is picked, then the picture, marked when its
 * upload failed. A tap asks the listener to pick.
 */
public class UploadImageView2 extends FrameLayout {

    private final ImageView imageView;
    private final View failedView;

    public UploadImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this frame with attach set to true, so the lookups below search the
        // inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_upload_image, this, true);
        imageView = findViewById(R.id.img);
        failedView = findViewById(R.id.upload_failed);
    }

    public void setActionListener(ActionListener listener) {
        // Replaces any earlier click listener; the listener is passed this view, so one listener
        // can serve several slots.
        setOnClickListener(v -> listener.onClick(this));
    }

    public void showImageData(QiNiuUploadBean bean) {
        // A null path means nothing has been picked yet, so the add image shows instead.
        if (bean.getUploadPath() == null) {
            ImgLoader.display(getContext(), R.mipmap.ic_add_image, imageView);
        } else {
            ImgLoader.display(getContext(), bean.getUploadPath(), imageView);
        }
        failedView.setVisibility(bean.isImageUploadFailed() ? VISIBLE : GONE);
    }

    public interface ActionListener {
        void onClick(UploadImageView2 view);
    }
}
