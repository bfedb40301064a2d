/*
 * Shows PhotoBean items as rounded cover images, one holder per item built from the album_item
 * layout. The base adapter creates holders through onCreateViewHolder and calls onBindView with
 * each position. The holder then looks up the item at that position and passes its thumbnail URL
 * to ImgLoader.
 */
package app.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.main.bean.PhotoBean;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;

import base.BaseListAdapter;

public final class AlbumAdapter extends BaseListAdapter<PhotoBean> {

    public AlbumAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AlbumAdapter.AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumHolder();
    }

    private final class AlbumHolder extends ItemHolder {
        private RoundedImageView coverView;

        private AlbumHolder() {
            super(R.layout.album_item);
            // The cover view is looked up once, when the holder is built, so each bind only swaps
            // the image it shows.
            coverView = findViewById(R.id.cover);
        }

        @Override
        public void onBindView(int position) {
            if (getItem(position).isPrivate()) {
                //私密图片
                ImgLoader.display(getContext(), getItem(position).getThumb(), coverView);
            } else {
                //列表显示图片
                ImgLoader.display(getContext(), getItem(position).getThumb(), coverView);
            }
        }
    }
}
