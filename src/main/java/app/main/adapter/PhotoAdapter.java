/*
 * Shows photo thumbnails in a list and, while mine is true (the default), adds a status label per
 * photo. setMe switches that mode, and each bind applies the current value.
 */
package app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.RatioImageView;
import com.qualerel.main.R;
import com.qualerel.main.bean.PhotoBean;

public class PhotoAdapter extends BaseListAdapter<PhotoBean> {
    private boolean mine=true;
    public PhotoAdapter(@NonNull Context context) {
        super(context);
    }

    public void setMe(boolean isMine){
        mine=isMine;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder();
    }

    private final class PhotoViewHolder extends ItemHolder {
        RatioImageView imageView;
        TextView statusView;

        private PhotoViewHolder() {
            super(R.layout.item_photo_my);
            imageView = itemView.findViewById(R.id.img);
            statusView = itemView.findViewById(R.id.status);
        }

        @Override
        public void onBindView(int position) {
            ImgLoader.display(getContext(), getItem(position).getThumb(), imageView);
            if (mine) {
                // Status 1 hides the label but keeps its space. Status 0 shows
                // video_status_verify, and any other status shows video_status_reject. When mine
                // is false the label is left as the layout defines it.
                statusView.setVisibility(getItem(position).getStatus() == 1 ? View.INVISIBLE : View.VISIBLE);
                statusView.setText(WordUtil.getString(getItem(position).getStatus() == 0 ? R.string.video_status_verify : R.string.video_status_reject));
            }
        }
    }
}
