/*
 * Lists ImUserBean users with an avatar, name, time and action buttons, and styles VIP names
 * differently. Each bind resets the name style and both click listeners for the current item. The
 * buttons view opens a chat room with that user, and the swipe-menu layout opens the user's home
 * page by id.
 */
package app.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.common.views.CustomButtonsView;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import base.BaseListAdapter;

public class TemptingMeAdapter extends BaseListAdapter<ImUserBean> {

    public TemptingMeAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TemptingMeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TemptingMeHolder();
    }

    private final class TemptingMeHolder extends ItemHolder {
        /**
         * Found by id in the row and used only as the click target that opens the user's profile.
         */
        View swipeMenuLayout;
        private RoundedImageView avatarView;
        private DrawableTextView nameView;
        private TextView timeView;
        private CustomButtonsView buttonsView;

        private TemptingMeHolder() {
            super(R.layout.item_tempting_me);
            swipeMenuLayout = findViewById(R.id.swipeMenuLayout);
            avatarView = findViewById(R.id.cover);
            nameView = findViewById(R.id.name);
            timeView = findViewById(R.id.createtime);
            buttonsView = findViewById(R.id.customButtonsView);
        }

        private void onChatClick(int position, View view) {
            // The item itself goes to ChatRoomActivity with its follow and block flags, and the
            // last argument is false.
            ChatRoomActivity.forward(getContext(), getItem(position), getItem(position).isFollowing(), getItem(position).isBlacking(), false);
        }

        private void onProfileClick(int position, View view) {
            RouteUtil.forwardUserHome(getItem(position).getId());
        }

        @Override
        public void onBindView(int position) {
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), avatarView);
            timeView.setText(getItem(position).getCreatetime());
            nameView.setText(getItem(position).getUserNiceName());
            // Color and typeface are set in both cases, so a recycled row that showed a VIP does
            // not keep red bold text for a non-VIP user.
            nameView.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_131313));
            nameView.setTypeface(Typeface.defaultFromStyle(getItem(position).isVip() ? Typeface.BOLD : Typeface.NORMAL));
            nameView.setRightDrawable(getItem(position).getAuthDr());
            // Both listeners are replaced on every bind and capture that bind's position, which is
            // the item they act on.
            buttonsView.setOnClickListener(v -> onChatClick(position, v));
            swipeMenuLayout.setOnClickListener(v -> onProfileClick(position, v));

        }
    }
}
