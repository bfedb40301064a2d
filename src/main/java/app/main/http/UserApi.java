/*
 * Thin static wrappers over CommonHttpUtil.request for login, profile, photo, wall, wallet, VIP,
 * greeting, auth and settings calls. Each passes the service name, a tag, the callback, and then
 * parameter names and values in pairs. Only getBaseInfo handles the reply itself, storing the user
 * in UserManager before calling back. Several calls share one service, such as User.SetSetting,
 * but each keeps its own tag, so cancelling one leaves the others running.
 */
package app.main.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.ToastUtil;

import config.UserManager;

/**
 * The user services of the API server. Each call's tag for cancel is its method name, but for the
 * logins, whose tags the login screens cancel under their old names.
 */
public class UserApi {

    public static void cancel(String tag) {
        // Cancels requests made with this tag; pass the tag string used by the call, such as
        // setLoginInfo for logins.
        CommonHttpUtil.cancel(tag);
    }

    public static void getLoginCode(String phone, HttpCallback callback) {
        // The phone number goes out as mobile.
        CommonHttpUtil.request("Login.GetLoginCode", "getLoginCode", callback, "mobile", phone);
    }

    public static void logins(String phone, String code, HttpCallback callback) {
        // The tag is setLoginInfo, not logins, so cancel must be given setLoginInfo to stop this
        // request.
        CommonHttpUtil.request("Login.UserLogin", "setLoginInfo", callback, "mobile", phone, "code", code);
    }

    /** Finishes a new user's registration with the token the login gave. */
    public static void register(String token, int sex, String birthday, String inviteCode, HttpCallback callback) {
        // Sent as regtoken, sex, birthday and invite_code; sex is an int, and birthday is a string
        // passed unchanged.
        CommonHttpUtil.request("Login.Register", "register", callback, "regtoken", token, "sex", sex,
                "birthday", birthday, "invite_code", inviteCode);
    }

    public static void OneClickLogin(String token, String state, HttpCallback callback) {
        // The tag is loginByThird; token goes out as logintoken, alongside state.
        CommonHttpUtil.request("Login.OneClickLogin", "loginByThird", callback, "logintoken", token, "state", state);
    }

    public static void getAvatars(HttpCallback callback) {
        CommonHttpUtil.request("Login.GetAvatars", "getAvatars", callback);
    }

    /**
     * Reads the signed-in user and keeps it in UserManager; the callback gets null when the
     * server refuses, after its message is shown.
     */
    public static void getBaseInfo(CommonCallback<UserBean> callback) {
        CommonHttpUtil.request("User.GetBaseInfo", "getBaseInfo", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                UserBean bean = null;
                // A success code with an empty info array counts as a refusal: msg is shown and
                // null is passed on.
                if (code == 0 && info.length > 0) {
                    // Only info[0] is read; it holds the user object as JSON.
                    JSONObject json = JSON.parseObject(info[0]);
                    bean = json.toJavaObject(UserBean.class);
                    // The stored bean is the same object the callback receives.
                    UserManager.getInstance().setUserBean(bean);
                    // A signin_switch of 1 turns sign-in on; any other value, or a missing key,
                    // which getIntValue reads as 0, turns it off.
                    UserManager.getInstance().setShowSignIn(json.getIntValue("signin_switch") == 1);
                } else {
                    ToastUtil.show(msg);
                }
                // A null callback is allowed; the user is still stored.
                if (callback != null) {
                    callback.callback(bean);
                }
            }
        });
    }

    public static void getSignInList(HttpCallback callback) {
        CommonHttpUtil.request("User.GetSignInList", "getSignInList", callback);
    }

    public static void signIn(HttpCallback callback) {
        CommonHttpUtil.request("User.SignIn", "signIn", callback);
    }

    public static void getFollowList(String touid, int p, HttpCallback callback) {
        // touid chooses whose follow list is read.
        CommonHttpUtil.request("User.GetFollowList", "getFollowList", callback, "touid", touid, "p", p);
    }

    public static void getFansList(String touid, int p, HttpCallback callback) {
        CommonHttpUtil.request("User.GetFansList", "getFansList", callback, "touid", touid, "p", p);
    }

    public static void getMyAlbum(int p, HttpCallback callback) {
        CommonHttpUtil.request("Photo.GetMyAlbum", "getMyAlbum", callback, "p", p);
    }

    public static void getHomePhoto(String touid, int p, HttpCallback callback) {
        CommonHttpUtil.request("Photo.GetHomePhoto", "getHomePhoto", callback, "touid", touid, "p", p);
    }

    public static void setPhoto(String thumb, HttpCallback callback) {
        CommonHttpUtil.request("Photo.SetPhoto", "setPhoto", callback, "thumb", thumb);
    }

    public static void deletePhoto(String id, HttpCallback callback) {
        // The id goes out as photoid.
        CommonHttpUtil.request("Photo.DelPhoto", "deletePhoto", callback, "photoid", id);
    }

    public static void getWall(HttpCallback callback) {
        CommonHttpUtil.request("Wall.GetWall", "getWall", callback);
    }

    /**
     * Puts an uploaded image (type 0) or video (type 1) on the wall; action 1 replaces the item
     * oldId.
     */
    public static void setWall(int action, String oldId, String thumb, int type, HttpCallback callback) {
        // Sent as action, oldid, thumb and type; oldid is sent even when action is not 1.
        CommonHttpUtil.request("Wall.SetWall", "setWall", callback, "action", action, "oldid", oldId, "thumb", thumb, "type", type);
    }

    public static void deleteWall(String id, HttpCallback callback) {
        // The id goes out as wallid.
        CommonHttpUtil.request("Wall.DelWall", "deleteWall", callback, "wallid", id);
    }

    public static void getProfit(HttpCallback callback) {
        CommonHttpUtil.request("User.GetProfit", "getProfit", callback);
    }

    /** Cashes (money) or exchanges for coins the points of the chosen list item. */
    public static void setCash(String id, boolean money, HttpCallback callback) {
        // Both kinds share the tag setCash, so cancelling setCash stops either one; only the
        // service name depends on money.
        CommonHttpUtil.request(money ? "User.SetCash" : "User.ExchangeCoin", "setCash", callback, "id", id);
    }

    public static void getMyVip(HttpCallback callback) {
        CommonHttpUtil.request("Vip.GetMyVip", "getMyVip", callback);
    }

    public static void buyVipWithCoin(String vipid, HttpCallback callback) {
        CommonHttpUtil.request("Vip.BuyByCoin", "buyVipWithCoin", callback, "vipid", vipid);
    }

    public static void getCoinList(HttpCallback callback) {
        CommonHttpUtil.request("Charge.GetCoinList", "getCoinList", callback);
    }

    public static void getGreetings(HttpCallback callback) {
        CommonHttpUtil.request("Greet.GetGreetings", "getGreetings", callback);
    }

    /** Saves uploaded greeting images, their keys joined by commas. */
    public static void GreetingImage(String imageUrl, HttpCallback callback) {
        // The joined keys go out as images.
        CommonHttpUtil.request("Greet.SetImage", "GreetingImage", callback, "images", imageUrl);
    }

    public static void GreetingText(String content, HttpCallback callback) {
        // The text goes out as content; GreetingView calls this from its input dialog.
        CommonHttpUtil.request("Greet.SetText", "GreetingText", callback, "content", content);
    }

    public static void DeleteGreeting(String id, HttpCallback callback) {
        // GreetingView calls this from a row's delete action with the greeting's id.
        CommonHttpUtil.request("Greet.Delete", "DeleteGreeting", callback, "id", id);
    }

    public static void getHelpList(HttpCallback callback) {
        CommonHttpUtil.request("Help.GetList", "getHelpList", callback);
    }

    public static void getAuthenticity(HttpCallback callback) {
        CommonHttpUtil.request("Auth.GetExample", "getAuthenticity", callback);
    }

    public static void setAuthenticity(String realName, String cardNo, HttpCallback callback) {
        // Sent as real_name and cardno.
        CommonHttpUtil.request("Auth.SetAuth", "setAuthenticity", callback, "real_name", realName, "cardno", cardNo);
    }

    public static void getTemptingList(int p, HttpCallback callback) {
        CommonHttpUtil.request("User.GetTempting", "getTemptingList", callback, "p", p);
    }

    /** Saves one field of the signed-in user's profile. */
    public static void updateFields(String field, String value, HttpCallback callback) {
        // field names the profile field and value holds its new text; both are sent unchanged.
        CommonHttpUtil.request("User.UpdateFields", "updateFields", callback, "field", field, "value", value);
    }

    public static void getUserHome(String touid, HttpCallback callback) {
        CommonHttpUtil.request("User.GetUserHome", "getUserHome", callback, "touid", touid);
    }

    public static void setRemark(String touid, String remark, HttpCallback callback) {
        // remark is sent unchanged for touid.
        CommonHttpUtil.request("User.SetRemark", "setRemark", callback, "touid", touid, "remark", remark);
    }

    public static void setReport(String touid, String reason, HttpCallback callback) {
        // reason is sent unchanged along with touid.
        CommonHttpUtil.request("User.SetReport", "setReport", callback, "touid", touid, "reason", reason);
    }

    public static void getChatSettings(HttpCallback callback) {
        CommonHttpUtil.request("User.GetChatSettings", "getChatSettings", callback);
    }

    public static void setDisturbSwitch(int isOn, HttpCallback callback) {
        // Every switch and price goes to User.SetSetting as a field name and a value, and only the
        // field and the tag differ; this one sends field disturb with isOn.
        CommonHttpUtil.request("User.SetSetting", "setDisturbSwitch", callback, "field", "disturb", "value", isOn);
    }

    public static void setVideoSwitch(int isOn, HttpCallback callback) {
        // Field video_switch, tag setVideoSwitch.
        CommonHttpUtil.request("User.SetSetting", "setVideoSwitch", callback, "field", "video_switch", "value", isOn);
    }

    public static void setVoiceSwitch(int isOn, HttpCallback callback) {
        // Field voice_switch, tag setVoiceSwitch.
        CommonHttpUtil.request("User.SetSetting", "setVoiceSwitch", callback, "field", "voice_switch", "value", isOn);
    }

    public static void setVideoPrice(String price, HttpCallback callback) {
        // The price is a string, sent unchanged as the value for video_price.
        CommonHttpUtil.request("User.SetSetting", "setVideoPrice", callback, "field", "video_price", "value", price);
    }

    public static void setVoicePrice(String price, HttpCallback callback) {
        // Same as setVideoPrice, but with the field voice_price.
        CommonHttpUtil.request("User.SetSetting", "setVoicePrice", callback, "field", "voice_price", "value", price);
    }

    public static void getInviteInfo(HttpCallback callback) {
        CommonHttpUtil.request("Agent.GetInviteInfo", "getInviteInfo", callback);
    }
}
