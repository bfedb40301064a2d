/*
 * Holds a user's profile, counts, flags and card texts as parsed from the server. Besides the
 * getters and setters, it adds views the screens use: an avatar choice, counts as text, 1-or-not
 * flags as booleans and the authentication mark as a drawable. It is Serializable, and NewcardBean
 * is too, which it has to be for a whole UserBean to serialize.
 */
package com.qualerel.common.bean;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.qualerel.common.CommonAppContext;
import com.qualerel.common.R;

import java.io.Serializable;

/**
 * A user as the server sends it; the field names are the JSON keys.
 */
public class UserBean implements Serializable {

    private String id;
    private String user_nickname;
    private String avatar;
    private String avatar_thumb;
    private String signature;
    private String introduce;
    private String birthday;
    private String coin;
    /**
     * sex, auth and the flag fields stay raw ints; only the helpers below turn some of them into
     * booleans or drawables.
     */
    private int sex;
    private int auth;
    private int is_invite;
    private int isvip;
    private int youngsters;
    private int attent2;
    private int is_hufen;
    private long follows;
    private long fans;
    private NewcardBean newcard;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUser_nickname() { return user_nickname; }
    public void setUser_nickname(String user_nickname) { this.user_nickname = user_nickname; }
    /**
     * Same value as getUser_nickname, under another name.
     */
    public String getUserNiceName() { return user_nickname; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatar_thumb() { return avatar_thumb; }
    public void setAvatar_thumb(String avatar_thumb) { this.avatar_thumb = avatar_thumb; }
    /** The thumb when the server sends one, else the full avatar. */
    public String getAvatarThumb() { return avatar_thumb == null || avatar_thumb.isEmpty() ? avatar : avatar_thumb; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getIntroduce() { return introduce; }
    public void setIntroduce(String introduce) { this.introduce = introduce; }
    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }
    public String getCoin() { return coin; }
    public void setCoin(String coin) { this.coin = coin; }
    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }
    /**
     * Same value as getSex, the raw int.
     */
    public int getSexInt() { return sex; }
    public int getAuth() { return auth; }
    public void setAuth(int auth) { this.auth = auth; }
    public int getIs_invite() { return is_invite; }
    public void setIs_invite(int is_invite) { this.is_invite = is_invite; }
    public int getIsvip() { return isvip; }
    public void setIsvip(int isvip) { this.isvip = isvip; }
    /**
     * True only for an isvip of 1; 0, 2 or any other value reads as not VIP.
     */
    public boolean isVip() { return isvip == 1; }
    public int getYoungsters() { return youngsters; }
    public void setYoungsters(int youngsters) { this.youngsters = youngsters; }
    /**
     * Same rule: only a youngsters value of 1 reads as true.
     */
    public boolean isYoungsters() { return youngsters == 1; }
    public int getAttent2() { return attent2; }
    public void setAttent2(int attent2) { this.attent2 = attent2; }
    public int getIs_hufen() { return is_hufen; }
    public void setIs_hufen(int is_hufen) { this.is_hufen = is_hufen; }
    /**
     * Same rule, for is_hufen.
     */
    public boolean isHuFen() { return is_hufen == 1; }
    public long getFollows() { return follows; }
    public void setFollows(long follows) { this.follows = follows; }
    public long getFans() { return fans; }
    public void setFans(long fans) { this.fans = fans; }
    public NewcardBean getNewcard() { return newcard; }
    public void setNewcard(NewcardBean newcard) { this.newcard = newcard; }

    /**
     * Counts turned into plain text: follows of 1200 gives "1200", with no formatting.
     */
    public String getMMYFollowsNumber() { return String.valueOf(follows); }
    public String getMMYFansNumbers() { return String.valueOf(fans); }
    /** The heart points are the coin balance. */
    public String getMMYHeartPointNumbers() { return coin == null ? "0" : coin; }

    /** The real-person mark, shown after the name once the authentication passed (auth 2). */
    public Drawable getAuthDr() {
        // Needs the application already created, since it reads resources through
        // CommonAppContext.sInstance; an auth of 0 or 1 gives null, so callers must allow for a
        // missing drawable.
        return auth == 2 ? ContextCompat.getDrawable(CommonAppContext.sInstance, R.mipmap.icon_auth) : null;
    }

    /** The texts and image of the "me" page's VIP and recharge cards. */
    public static class NewcardBean implements Serializable {
        private String vipbutton;
        private String coinbutton;
        private String coinimage;

        public String getVipbutton() { return vipbutton; }
        public void setVipbutton(String vipbutton) { this.vipbutton = vipbutton; }
        public String getCoinbutton() { return coinbutton; }
        public void setCoinbutton(String coinbutton) { this.coinbutton = coinbutton; }
        public String getCoinimage() { return coinimage; }
        public void setCoinimage(String coinimage) { this.coinimage = coinimage; }
    }
}
