/*
 * A data holder that adds conversation and contact-list fields to UserBean; apart from the getters
 * and setters, only isFollowing and isBlacking interpret values. ChatRoomActivity.forward passes
 * it whole as an Intent extra.
 */
package com.qualerel.im.bean;

import com.qualerel.common.bean.UserBean;

/**
 * A user seen from a conversation or a list of contacts: the follow and block state and the last
 * message, with the list's own times.
 */
public class ImUserBean extends UserBean {

    /**
     * The follow state as an integer flag, read through isFollowing.
     */
    private int isattent;
    private int isblack;
    private boolean pinned;
    private boolean customStatus;
    private String lastMessage;
    private String lastTime;
    private int unReadCount;
    private String density;
    private String addtime;
    private String createtime;
    private String length;

    public int getIsattent() { return isattent; }
    public void setIsattent(int isattent) { this.isattent = isattent; }
    /**
     * Only 1 counts as following; 0 or any other value reads as not following.
     */
    public boolean isFollowing() { return isattent == 1; }
    public int getIsblack() { return isblack; }
    public void setIsblack(int isblack) { this.isblack = isblack; }
    /**
     * The same rule as isFollowing: only 1 means blocked.
     */
    public boolean isBlacking() { return isblack == 1; }
    public boolean isPinned() { return pinned; }
    public void setPinned(boolean pinned) { this.pinned = pinned; }
    public boolean isCustomStatus() { return customStatus; }
    public void setCustomStatus(boolean customStatus) { this.customStatus = customStatus; }
    public String getLastMessage() { return lastMessage; }
    public void setLastMessage(String lastMessage) { this.lastMessage = lastMessage; }
    public String getLastTime() { return lastTime; }
    public void setLastTime(String lastTime) { this.lastTime = lastTime; }
    public int getUnReadCount() { return unReadCount; }
    public void setUnReadCount(int unReadCount) { this.unReadCount = unReadCount; }
    public String getDensity() { return density; }
    public void setDensity(String density) { this.density = density; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public String getCreatetime() { return createtime; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }
    public String getLength() { return length; }
    public void setLength(String length) { this.length = length; }
}
