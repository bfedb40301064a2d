/*
 * One item of the background wall, parcelable so it can be passed between screens. The parcel
 * constructor reads id, type, thumb and href in the same order writeToParcel writes them, and
 * changing one without the other would mix up the fields. isVideo is true only for type 1, so any
 * other type is not treated as a video.
 */
package com.qualerel.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A background wall item: an image (type 0) or a video (type 1) with its cover.
 */
public class WallBean implements Parcelable {
    private String id;
    private int type;
    private String thumb;
    /**
     * Kept next to thumb; this class does not interpret it.
     */
    private String href;

    public WallBean() {
    }

    protected WallBean(Parcel in) {
        id = in.readString();
        type = in.readInt();
        thumb = in.readString();
        href = in.readString();
    }

    public static final Creator<WallBean> CREATOR = new Creator<WallBean>() {
        @Override
        public WallBean createFromParcel(Parcel in) {
            return new WallBean(in);
        }

        @Override
        public WallBean[] newArray(int size) {
            return new WallBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(type);
        dest.writeString(thumb);
        dest.writeString(href);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean isVideo() { return type == 1; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getHref() { return href; }
    public void setHref(String href) { this.href = href; }
}
