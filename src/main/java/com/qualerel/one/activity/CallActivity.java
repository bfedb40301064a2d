/*
 * Call screen opened through forward, which packs the user and the call type into the intent;
 * initView reads them back to fill in the avatar, name and state. A missing type counts as 1, and
 * any value other than 1 shows the voice text.
 */
package com.qualerel.one.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

/**
 * A call with a user (type 1 video, 2 voice) until hung up.
 */
public class CallActivity extends AbsActivity {

    public static void forward(Context context, ImUserBean user, int type) {
        // The user goes in as a Serializable extra and is read back with getSerializableExtra, so
        // it has to be set here.
        context.startActivity(new Intent(context, CallActivity.class).putExtra("user", user).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call;
    }

    @Override
    protected void initView() {
        ImUserBean user = (ImUserBean) getIntent().getSerializableExtra("user");
        // The cast user must be in the intent, so the screen should be opened through forward.
        ImgLoader.displayAvatar(this, user.getAvatar(), findViewById(R.id.avatar));
        ((TextView) findViewById(R.id.name)).setText(user.getUserNiceName());
        ((TextView) findViewById(R.id.state)).setText(getIntent().getIntExtra("type", 1) == 1 ? R.string.call_video : R.string.call_voice);
        // Hanging up only finishes this activity.
        findViewById(R.id.btn_hang_up).setOnClickListener(v -> finish());
    }
}
