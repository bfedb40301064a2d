/*
 * Adds to the chat user bean the extra fields a live-list card shows. getText lets each list pick
 * its own label by index into texts, so each list type has to match a position in that list.
 */
package com.qualerel.one.bean;

import com.qualerel.im.bean.ImUserBean;

import java.util.List;

/**
 * A user card of the live lists: online and beckoning state, photos and the label texts.
 */
public class ChatLiveBean extends ImUserBean {

    private boolean onLineStatus;
    private boolean beckoning;
    private String information;
    private String shuxing;
    private List<String> texts;
    /**
     * Held as plain strings; this class does not read them.
     */
    private List<String> photo_transfer;

    public boolean isOnLineStatus() { return onLineStatus; }
    public void setOnLineStatus(boolean onLineStatus) { this.onLineStatus = onLineStatus; }
    public boolean isBeckoning() { return beckoning; }
    public void setBeckoning(boolean beckoning) { this.beckoning = beckoning; }
    public String getInformation() { return information; }
    public void setInformation(String information) { this.information = information; }
    public String getShuxing() { return shuxing; }
    public void setShuxing(String shuxing) { this.shuxing = shuxing; }
    public List<String> getTexts() { return texts; }
    public void setTexts(List<String> texts) { this.texts = texts; }
    public List<String> getPhoto_transfer() { return photo_transfer; }
    public void setPhoto_transfer(List<String> photo_transfer) { this.photo_transfer = photo_transfer; }

    /** The label text for a list type, or null when the card has none for it. */
    public String getText(int type) {
        // Guards against a null list and out-of-range types: with texts ["a","b"], type 1 gives
        // "b", while type 2 or -1 gives null.
        return texts != null && type >= 0 && type < texts.size() ? texts.get(type) : null;
    }
}
