/*
 * Lists ImUserBean entries as rows from item_video_recording showing avatar, nickname, length and
 * add time. VIP names are red and bold, and an auth drawable sits beside the name. Each row has
 * two tap targets, the say-hello area and the row layout, and both go to the VideoActionListener
 * set by setActionListener. While no listener is set, these taps do nothing. Both listeners are
 * attached again on each bind and capture that bind's position.
 */
package app.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import base.BaseListAdapter;

public class VideoRecordingAdapter extends BaseListAdapter<ImUserBean> {
    /**
     * May be null. Each click handler checks it before calling it.
     */
    private VideoActionListener actionListener;

    public VideoRecordingAdapter(@NonNull Context context) {
        super(context);
    }

    public void setActionListener(VideoActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public RecordingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecordingViewHolder();
    }

    private final class RecordingViewHolder extends ItemHolder {
        View swipeMenuLayout;
        private RoundedImageView avatar;
        private DrawableTextView name;
        private TextView length;
        private TextView addtime;
        private LinearLayout sayHello;

        private RecordingViewHolder() {
            super(R.layout.item_video_recording);
            swipeMenuLayout = findViewById(R.id.swipeMenuLayout);
            avatar = findViewById(R.id.avatar);
            name = findViewById(R.id.name);
            length = findViewById(R.id.length);
            addtime = findViewById(R.id.addtime);
            sayHello = findViewById(R.id.say_hello);
        }

        /**
         * Fetches the bean through getItem at tap time, so it reports the list's current entry at
         * the position captured in the last bind.
         */
        private void onVideoClick(int position, View view) {
            if (actionListener != null) {
                actionListener.onItemVideo(getItem(position), position);
            }
        }

        /**
         * A row tap reports only the bean, not its position.
         */
        private void onItemClick(int position, View view) {
            if (actionListener != null) {
                actionListener.onItemClicks(getItem(position));
            }
        }

        /**
         * All values are set on every bind because holders are recycled. A holder that showed a
         * VIP row and is rebound to a non-VIP row returns to the normal color and weight.
         */
        @Override
        public void onBindView(int position) {
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), avatar);
            name.setText(getItem(position).getUserNiceName());
            length.setText(getItem(position).getLength());
            addtime.setText(getItem(position).getAddtime());
            name.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_131313));
            name.setTypeface(Typeface.defaultFromStyle(getItem(position).isVip() ? Typeface.BOLD : Typeface.NORMAL));
            name.setRightDrawable(getItem(position).getAuthDr());
            // The listeners are replaced on each bind, so after items move the row must be rebound
            // or a tap will report the old index.
            sayHello.setOnClickListener(v -> onVideoClick(position, v));
            swipeMenuLayout.setOnClickListener(v -> onItemClick(position, v));
        }
    }

    public interface VideoActionListener {
        void onItemVideo(ImUserBean bean, int position);

        void onItemClicks(ImUserBean bean);
    }
}
