/*
 * Process-wide singleton for the signed-in user. uid and token are set through setLoginInfo and,
 * after a restart, read lazily back from SpUtil on first access, while the user bean and VIP flags
 * live only in memory and start empty on each run. The login avatar list is cached in memory the
 * same way and mirrored into the settings as JSON.
 */
package config;

import com.alibaba.fastjson.JSON;
import com.qualerel.common.R;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.utils.SpUtil;
import com.qualerel.common.utils.WordUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user: uid and token (kept in the settings when asked), the last user read from
 * the server, and the flags and lists the screens share.
 */
public class UserManager {

    /**
     * Created once, when the class initialises, and shared by every caller.
     */
    private static final UserManager INSTANCE = new UserManager();
    private String uid;
    private String token;
    private UserBean userBean;
    private boolean vip;
    private boolean payVip;
    private boolean showSignIn;
    private List<String> loginAvatarList;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public void setLoginInfo(String uid, String token, boolean save) {
        this.uid = uid;
        this.token = token;
        // With save false the values last only in memory, and a later run reads whatever was saved
        // before.
        if (save) {
            SpUtil.getInstance().setStringValue("uid", uid);
            SpUtil.getInstance().setStringValue("token", token);
        }
    }

    /** The uid in memory, else the saved one; "" when nobody signed in. */
    public String getUid() {
        // Only null triggers the read, so the "" that logout sets is returned as is, without
        // reading the settings again.
        if (uid == null) {
            uid = SpUtil.getInstance().getStringValue("uid");
        }
        return uid;
    }

    public String getToken() {
        if (token == null) {
            token = SpUtil.getInstance().getStringValue("token");
        }
        return token;
    }

    /** Forgets the user, in memory and in the settings. */
    public void logout() {
        // Saves empty strings rather than clearing them, so getUid and getToken return ""
        // afterwards; showSignIn and the avatar list are left as they were.
        setLoginInfo("", "", true);
        userBean = null;
        vip = false;
        payVip = false;
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setPayVip(boolean payVip) {
        this.payVip = payVip;
    }

    public boolean isShowSignIn() {
        return showSignIn;
    }

    public void setShowSignIn(boolean showSignIn) {
        this.showSignIn = showSignIn;
    }

    public String getCoinName() {
        // Read from the resources on every call, not stored.
        return WordUtil.getString(R.string.coin_name);
    }

    /** The login carousel's avatars, from memory or from the settings where the last fetch left them. */
    public List<String> getLoginAvatarList() {
        if (loginAvatarList == null) {
            String saved = SpUtil.getInstance().getStringValue("loginAvatars");
            // An empty saved value gives an empty list without any parsing; otherwise the JSON
            // array is parsed into strings.
            loginAvatarList = saved.isEmpty() ? new ArrayList<>() : JSON.parseArray(saved, String.class);
        }
        return loginAvatarList;
    }

    public void setLoginAvatarList(List<String> list) {
        loginAvatarList = list;
        // Also writes the list as JSON, so a later run can show the same avatars before any new
        // fetch.
        SpUtil.getInstance().setStringValue("loginAvatars", JSON.toJSONString(list));
    }
}
