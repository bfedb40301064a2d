/*
 * Shows photos for single selection. Tapping a row marks its PhotoBean checked, unchecks the
 * previously selected one and remembers the index, which getCheckedPhoto reads back. Each row view
 * carries its position as a tag, set on a full bind, and one shared click listener reads that tag.
 * Selection changes are sent as partial rebinds with a payload, so only the check mark is redrawn,
 * not the image.
 */
package app.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;
import com.qualerel.main.bean.PhotoBean;

import java.util.List;

import base.BaseDataAdapter;

public class PhotoWallAdapter extends BaseDataAdapter<PhotoBean> {
    private View.OnClickListener clickListener;
    /**
     * A value of -1 means nothing is selected; getCheckedPhoto returns null in that case, or when
     * the index is past the end of the list.
     */
    private int selectedIndex = -1;
    private Drawable checkedDrawable, uncheckedDrawable;

    public PhotoWallAdapter(Context context) {
        super(context);
        // Created once and shared by every holder, so the row is identified through the view tag
        // rather than a captured position.
        clickListener = v -> onItemClick(v);
        checkedDrawable = ContextCompat.getDrawable(context, R.mipmap.o_checked_1);
        uncheckedDrawable = ContextCompat.getDrawable(context, R.mipmap.o_checked_0);
    }

    private void onItemClick(View v) {
        Object tag = v.getTag();
        if (tag == null) return;
        int position = (int) tag;
        // Tapping the row that is already selected does nothing, so a selection cannot be cleared
        // by tapping it.
        if (position == selectedIndex) {
            return;
        }

        // This bounds check guards against the list having shrunk since the selection was made.
        if (selectedIndex >= 0 && selectedIndex < list.size()) {
            list.get(selectedIndex).setChecked(false);
            notifyItemChanged(selectedIndex, "payload");
        }

        list.get(position).setChecked(true);
        notifyItemChanged(position, "payload");
        selectedIndex = position;
    }

    public PhotoBean getCheckedPhoto() {
        if (selectedIndex >= 0 && selectedIndex < list.size()) {
            return list.get(selectedIndex);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PhotoViewHolder) holder).bind(list.get(position), position, "payload");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.item_photo_wall_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position,
            @NonNull List payloads) {
        Object payload = null;
        // RecyclerView passes an empty list for a full bind, which leaves payload null so the tag
        // and image are set; any payload redraws only the check mark.
        if (payloads.size() > 0) {
            payload = payloads.get(0);
        }
        ((PhotoViewHolder) holder).bind(list.get(position), position, payload);
    }

    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, checkView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            checkView = itemView.findViewById(R.id.check);
            itemView.setOnClickListener(clickListener);
        }

        void bind(PhotoBean bean, int position, Object payload) {
            if (payload == null) {
                itemView.setTag(position);
                ImgLoader.display(context, bean.getThumb(), imageView);
            }
            checkView.setBackground(bean.isChecked() ? checkedDrawable : uncheckedDrawable);
        }
    }
}
