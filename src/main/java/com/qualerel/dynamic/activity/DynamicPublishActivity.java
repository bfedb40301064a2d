/*
 * A screen with one text field and a publish button; the button sends the trimmed text in a
 * request, and the screen closes only if the server answers with code 0.
 */
package com.qualerel.dynamic.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;

/**
 * Publishing a dynamic: a text sent to the server.
 */
public class DynamicPublishActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, DynamicPublishActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_publish;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.dynamic_publish));
        EditText content = findViewById(R.id.et_content);
        // The text is read at the moment of each tap. The server's message is shown on every
        // answer, and a nonzero code keeps the screen open so the text can be sent again.
        findViewById(R.id.btn_publish).setOnClickListener(v -> CommonHttpUtil.request("Dynamic.Publish", "publishDynamic", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    finish();
                }
            }
        }, "content", content.getText().toString().trim()));
    }
}
