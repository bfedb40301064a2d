/*
 * Receives the user and flags as Intent extras from forward() and shows the user's nickname,
 * avatar and one state line. A blocked user is shown as blocked whatever the follow flag says.
 */
package com.qualerel.im.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

/**
 * The chat with a user: who it is, whether I follow them, and whether they are blocked.
 */
public class ChatRoomActivity extends AbsActivity {

    public static void forward(Context context, ImUserBean user, boolean following, boolean blacking, boolean fromCall) {
        Intent intent = new Intent(context, ChatRoomActivity.class).putExtra("user", user)
                .putExtra("following", following).putExtra("blacking", blacking).putExtra("fromCall", fromCall);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    @Override
    protected void initView() {
        // The screen must be started through forward(), since a missing user extra fails on the
        // next lines.
        ImUserBean user = (ImUserBean) getIntent().getSerializableExtra("user");
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(user.getUserNiceName());
        ImgLoader.displayAvatar(this, user.getAvatar(), findViewById(R.id.avatar));
        ((TextView) findViewById(R.id.state)).setText(getBoolean("blacking") ? R.string.chat_blacked
                : getBoolean("following") ? R.string.followed : R.string.chat_not_following);
    }
}
