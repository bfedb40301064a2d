/*
 * Holds one album photo and lets it travel between screens as a Parcelable. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so the two must always change
 * together. The checked flag is local selection state and is not parcelled, so a photo rebuilt
 * from a parcel comes back unchecked.
 */
package com.qualerel.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album photo: its owner, image and review status (0 in review, 1 passed, 2 refused).
 */
public class PhotoBean implements Parcelable {
    private String id;
    private String uid;
    private String thumb;
    private int status;
    /**
     * Only 1 marks a private photo, as isPrivate tests; any other value counts as not private.
     */
    private int isprivate;
    /**
     * List selection only; it is left out of the parcel.
     */
    private boolean checked;

    public PhotoBean() {
    }

    protected PhotoBean(Parcel in) {
        id = in.readString();
        uid = in.readString();
        thumb = in.readString();
        status = in.readInt();
        isprivate = in.readInt();
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            return new PhotoBean(in);
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(uid);
        dest.writeString(thumb);
        dest.writeInt(status);
        dest.writeInt(isprivate);
    }

    @Override
    public int describeContents() {
        // Nothing here holds file descriptors, so there are no special contents to report.
        return 0;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getIsprivate() { return isprivate; }
    public void setIsprivate(int isprivate) { this.isprivate = isprivate; }
    public boolean isPrivate() { return isprivate == 1; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
