/*
 * Receives the auth page's callbacks for OneClickLoginHelper and turns them into helper actions: a
 * success token goes to oneClickLogin, a back press releases the helper, and a token failure
 * releases it and falls back to phone login. An agreement click opens a privacy dialog, and its
 * confirm reaches onSecondPrivacyConfirm through SecondPrivacyConfirmListener.
 */
package com.qualerel.main.activity;

import android.content.Context;

import com.qualerel.common.utils.L;

import g9.AuthPageListener;
import h9.AuthSdk;

import org.json.JSONObject;

import com.hjq.gson.factory.GsonFactory;
import app.dialog.AgreementEvent;
import dialogs.PrivacyDialog;

class LoginCallback implements AuthPageListener {
    /**
     * Set to the helper that created this callback; startLogin builds a new callback for each
     * login.
     */
    final OneClickLoginHelper helper;

    LoginCallback(OneClickLoginHelper oneClickLoginHelper) {
        helper = oneClickLoginHelper;
    }

    /**
     * 授权页面复选框切换
     */
    @Override
    public void onCheckboxChecked(Context context, JSONObject params) {
        // The params object is serialized with the singleton Gson before it is handed to L.e.
        L.e("onCheckboxChecked---"+ GsonFactory.getSingletonGson().toJson(params));
    }

    /**
     * 授权页面复选框切换
     */
    @Override
    public void onCheckboxCheckedChange(boolean checked) {
    }

    /**
     * “授权并一次性登录”按钮点击后开始回调
     */
    @Override
    public void onLoginClickStart(Context context, JSONObject params) {
    }

    /**
     * “授权并一次性登录”按钮执行完毕回调
     */
    @Override
    public void onLoginClickComplete(Context context, JSONObject params) {
        L.e("onLoginClickComplete---"+ GsonFactory.getSingletonGson().toJson(params));
    }

    /**
     * 授权页面返回
     */
    @Override
    public void onPressBackListener(Context context) {
        helper.release();
    }

    /**
     * 拉起授权页失败回调
     */
    @Override
    public void onTokenFailureResult(String msg) {
        L.e("预登录onTokenFailureResult" + msg);
        // Release runs first and closes the dialog and the auth page before the phone login screen
        // opens.
        helper.release();
        LoginPhoneActivitys.forward(helper.activity);
    }

    /**
     * 点击登录成功返回的Token
     */
    @Override
    public void onTokenSuccessResult(String token,String state) {
        L.e(" 预登录token:" +token);
        helper.oneClickLogin(token,state);
    }

    /**
     * 协议点击监听（二次确认）
     */
    @Override
    public void onAuthLoginListener(Context context) {
        PrivacyDialog privacyDialog = new PrivacyDialog(context);
        privacyDialog.setListener(SecondPrivacyConfirmListener.INSTANCE).show();
    }

    public static void onSecondPrivacyConfirm(AgreementEvent ev) {
        // The event is not read, and every confirm reports true to the SDK's second privacy
        // callback.
        AuthSdk.getInstance().setSecondPrivacyCallback(true);
    }
}
