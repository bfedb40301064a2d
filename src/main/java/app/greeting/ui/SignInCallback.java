/*
 * Handles the sign-in list reply for MainMeViewHolder: on code 0 it parses the first info entry
 * into a SignInInfoBean and shows a SignInDialog with the holder's context. The dialog's confirm
 * reaches dispatchConfirm through SignInConfirmListener.
 */
package app.greeting.ui;

import com.alibaba.fastjson.JSON;
import com.qualerel.common.bean.SignInInfoBean;

import app.dialog.AgreementEvent;
import dialog.SignInDialog;

class SignInCallback extends com.qualerel.common.http.HttpCallback
{

    final MainMeViewHolder viewHolder;
    SignInCallback(MainMeViewHolder viewHolder)
    {
        super();
        this.viewHolder = viewHolder;
    }
    @Override
    public void onSuccess(int code, String msg, String[] info) {
        // Any other code, or a null parse result, shows nothing.
        if (code == 0) {
            SignInInfoBean bean = JSON.parseObject(info[0], SignInInfoBean.class);
            if (bean != null) {
                new SignInDialog(viewHolder.mContext)
                        .setTip(bean.getTitle())
                        .setSigin(bean.issign())
                        .setList(bean.getList())
                        .setListener(SignInConfirmListener.INSTANCE).show();
            }
        }
    }

    public static void dispatchConfirm(AgreementEvent dialog) {
        onSignInConfirmed(dialog);
    }

    // 确认签到弹窗后无需额外处理
    private static void onSignInConfirmed(final AgreementEvent dialog) {
    }

}
