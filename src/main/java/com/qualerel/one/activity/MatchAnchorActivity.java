/*
 * Waiting screen opened through forward with the call type; it shows video or voice matching text
 * and closes when cancelled. A missing type counts as 1, and any value other than 1 shows the
 * voice text.
 */
package com.qualerel.one.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.main.R;

/**
 * Matching with someone for a call (type 1 video, 2 voice) until cancelled.
 */
public class MatchAnchorActivity extends AbsActivity {

    public static void forward(Context context, int type) {
        context.startActivity(new Intent(context, MatchAnchorActivity.class).putExtra("type", type));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_match_anchor;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.state)).setText(getIntent().getIntExtra("type", 1) == 1 ? R.string.match_video : R.string.match_voice);
        // Cancelling only finishes the activity.
        findViewById(R.id.btn_cancel).setOnClickListener(v -> finish());
    }
}
