// Stand-in for the carrier one-click sign-in SDK: the events of the authorization page.
package g9;

import android.content.Context;

import org.json.JSONObject;

public interface AuthPageListener {
    void onCheckboxChecked(Context context, JSONObject params);

    void onCheckboxCheckedChange(boolean checked);

    void onLoginClickStart(Context context, JSONObject params);

    void onLoginClickComplete(Context context, JSONObject params);

    void onPressBackListener(Context context);

    void onTokenFailureResult(String msg);

    void onTokenSuccessResult(String token, String state);

    void onAuthLoginListener(Context context);
}
