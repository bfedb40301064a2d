/*
 * Binds ChatLiveBean items into cards from item_main_home_lives, showing an avatar cover,
 * nickname, a label line, an online indicator, an identity image and a heart icon. The value
 * stored by setType decides which text each bean supplies for the label. If that text is empty,
 * the label falls back to the bean's information. setType only stores the value, so cards already
 * on screen keep their old label until they are rebound.
 */
package app.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.views.RatioImageView;
import com.qualerel.main.R;
import com.qualerel.one.bean.ChatLiveBean;

import base.BaseListAdapter;

public class LiveAdapter extends BaseListAdapter<ChatLiveBean> {
    /**
     * Passed to getText for every card. It stays 0 until setType is called.
     */
    private int type;

    public LiveAdapter(@NonNull Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public LiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LiveViewHolder();
    }

    private final class LiveViewHolder extends ItemHolder {
        private RatioImageView cover;
        private TextView name;
        private TextView label;
        private DrawableTextView checkBox;
        private ImageView heartRate;
        private ImageView identity;

        private LiveViewHolder() {
            super(R.layout.item_main_home_lives);
            cover = findViewById(R.id.cover);
            checkBox = findViewById(R.id.CheckBox);
            name = findViewById(R.id.name);
            label = findViewById(R.id.label);
            identity = findViewById(R.id.identity);
            heartRate = findViewById(R.id.customButtonsView);
        }

        @Override
        public void onBindView(int position) {
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), cover);
            name.setText(getItem(position).getUserNiceName());
            name.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_FFFFFF));
            // If getText(type) returns null or an empty string, the label shows getInformation()
            // instead.
            label.setText(TextUtils.isEmpty(getItem(position).getText(type)) ? getItem(position).getInformation() : getItem(position).getText(type));
            // GONE for users who are not online, so the indicator takes no space.
            checkBox.setVisibility(getItem(position).isOnLineStatus() ? View.VISIBLE : View.GONE);
            ImgLoader.display(getContext(), getItem(position).getAuthDr(), identity);
            // Switches between two heart drawables on isBeckoning. It is set on every bind so a
            // recycled card does not keep the other drawable.
            heartRate.setImageDrawable(getDrawable(getItem(position).isBeckoning() ? R.mipmap.ic_heart_rate1 : R.mipmap.ic_heart_rate));
        }
    }
}
