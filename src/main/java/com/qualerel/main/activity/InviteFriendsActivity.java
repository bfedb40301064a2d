/*
 * Shows the user's invite code and invite count from the server. It lets the user copy the code
 * and opens the invitation list. The code is kept in a TextView and read back from there when
 * copied.
 */
package com.qualerel.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;

import app.main.http.UserApi;

/**
 * My invite code to share (as "#CODE#", which the registration screen pastes) and how many I
 * invited; the list of them opens MyInvitationActivity.
 */
public class InviteFriendsActivity extends AbsActivity {

    /**
     * Kept as a field because the static click handler reads the code text from it when copying.
     */
    private TextView codeView;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, InviteFriendsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.invite_friends));
        setTitleBar(findViewById(R.id.common_title));
        codeView = findViewById(R.id.invite_code);
        TextView numView = findViewById(R.id.invite_num);
        setOnClickListener(R.id.btn_copy, R.id.btn_my_invitation);
        UserApi.getInviteInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Until a successful reply arrives, the code view keeps whatever the layout set,
                // and copying wraps that text instead.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    codeView.setText(obj.getString("invite_code"));
                    // invite_num fills the format argument of the invite_num string. A missing key
                    // reads as 0 through getIntValue.
                    numView.setText(getString(R.string.invite_num, obj.getIntValue("invite_num")));
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, InviteFriendsClickAction::new);
    }

    static void dispatchClick(InviteFriendsActivity activity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.btn_copy) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The code is wrapped in # on both sides, so a code ABC12 is copied as #ABC12#.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", "#" + activity.codeView.getText() + "#"));
            ToastUtil.show(R.string.copy_success);
        } else if (v.getId() == R.id.btn_my_invitation) {
            MyInvitationActivity.forward(activity);
        }
    }
}
