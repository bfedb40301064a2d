/*
 * Wraps LiveApi.checkChatStatus for one user before a call. The context given at construction is
 * the one CallActivity is opened from, and the code in the reply alone chooses between starting
 * the call and showing the server's message.
 */
package app.chat;

import android.content.Context;

import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.one.activity.CallActivity;

import app.live.http.LiveApi;

/**
 * Asks the server whether a user can take a call now; opens the call if so, else tells why not.
 */
public class ChatStatusChecker {

    private final Context context;

    public ChatStatusChecker(Context context) {
        this.context = context;
    }

    /** type 1 is a video call, 2 a voice call. */
    public void checkChatStatus(String touid, int type, ImUserBean user) {
        LiveApi.checkChatStatus(touid, type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 is the only answer that opens the call; any other code shows msg and
                // opens nothing.
                if (code == 0) {
                    CallActivity.forward(context, user, type);
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }
}
