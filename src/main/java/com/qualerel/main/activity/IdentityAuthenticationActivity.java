/*
 * Collects a real name and an id card number and sends them to the server for review. Submitting
 * is the only action. The click goes through the single-click wrapper to handleClick, then submit
 * reads both fields and closes the screen once the server accepts them.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;

import app.main.http.UserApi;

/**
 * The identity form of the authentication: real name and id card number, sent for review.
 */
public class IdentityAuthenticationActivity extends AbsActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, IdentityAuthenticationActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identity_authentication;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.identity_authentication));
        setTitleBar(findViewById(R.id.common_title));
        setOnClickListener(R.id.btn_submit);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, IdentityAuthenticationActivityClosure::new);
    }

    static void handleClick(IdentityAuthenticationActivity activity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.btn_submit) {
            activity.submit();
        }
    }

    private void submit() {
        // Leading and trailing spaces are dropped; any further check of the values is left to the
        // server's reply.
        String name = ((EditText) findViewById(R.id.et_name)).getText().toString().trim();
        String cardNo = ((EditText) findViewById(R.id.et_card_no)).getText().toString().trim();
        UserApi.setAuthenticity(name, cardNo, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The server's message is shown whatever the code. A rejection therefore explains
                // itself, and the form stays open for correction.
                ToastUtil.show(msg);
                if (code == 0) {
                    finish();
                }
            }
        });
    }
}
