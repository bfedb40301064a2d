/*
 * Displays strings as rounded images from trends_item, whose root view is itself the
 * RoundedImageView. After setMe(true), position 0 shows a fixed add-image icon and its string is
 * never loaded. setMe only stores the flag, so shown rows change only when they are rebound.
 */
package app.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;

import base.BaseListAdapter;

public final class TrendsAdapter extends BaseListAdapter<String> {
    private boolean me;

    public TrendsAdapter(Context context){
        super(context);
    }

    public void setMe(boolean me) {
        this.me = me;
    }

    @NonNull
    @Override
    public TrendsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrendsViewHolder();
    }

    private final class TrendsViewHolder extends ItemHolder {
        private final RoundedImageView image;
        private TrendsViewHolder() {
            super(R.layout.trends_item);
            // The layout's root must be a RoundedImageView, or this cast throws.
            image = (RoundedImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // Position 0 is replaced only when me is true. With me false, item 0 loads its own
            // string like every other position.
            if (me && position == 0){
                ImgLoader.display(getContext(),R.mipmap.ic_add_image,image);
            }else {
                ImgLoader.display(getContext(),getItem(position),image);
            }

        }
    }


}
