/*
 * Shows the user's greeting images and greeting texts and keeps them in step with the server.
 * refreshData fetches the images, the texts and the image limit max_count. The first reply builds
 * the two views; later replies only feed them new data. Both views get refreshData as their action
 * listener, so any change they make triggers a fresh fetch.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.main.R;
import com.qualerel.main.bean.GreetingBean;

import java.util.List;

import app.greeting.ui.GreetingImageSettingsViewHolder;
import app.greeting.ui.GreetingView;
import app.main.http.UserApi;

/**
 * The greetings sent for me: greeting photos and texts, reloaded after each change.
 */
public class GreetingLanguageSettingsActivity extends AbsActivity {

    private GreetingImageSettingsViewHolder imageHolder;
    private GreetingView textView;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, GreetingLanguageSettingsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greeting_settings;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.greeting_settings));
        setTitleBar(findViewById(R.id.common_title));
        refreshData();
    }

    private void refreshData() {
        UserApi.getGreetings(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // On an error code or an empty reply the screen keeps what it shows. On the first
                // load, this means the views are never built.
                if (code != 0 || info.length == 0) {
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                List<GreetingBean> images = JSON.parseArray(obj.getString("images"), GreetingBean.class);
                List<GreetingBean> texts = JSON.parseArray(obj.getString("texts"), GreetingBean.class);
                int maxCount = obj.getIntValue("max_count");
                // imageHolder also serves as the built-or-not flag for both views, since the two
                // are always created together.
                if (imageHolder == null) {
                    imageHolder = new GreetingImageSettingsViewHolder(mContext, findViewById(R.id.image_container), images, maxCount);
                    imageHolder.setActionListener(GreetingLanguageSettingsActivity.this::refreshData);
                    imageHolder.addToParent();
                    textView = new GreetingView(mContext, findViewById(R.id.text_container), texts);
                    textView.setActionListener(GreetingLanguageSettingsActivity.this::refreshData);
                    textView.addToParent();
                } else {
                    // Later replies reuse the existing views instead of adding them to their
                    // containers again.
                    imageHolder.setData(images, maxCount);
                    textView.setData(texts);
                }
            }
        });
    }

    /** Told when the saved greetings changed and should be read again. */
    public interface RefreshListener {
        /**
         * Implementations reload the greetings from the server, as refreshData does in this
         * activity.
         */
        void refreshData();
    }
}
