/*
 * setLocalMedia stores the pick and resets the status. A setGreetingsQiNiuKey or setPhoneQiNiuKey
 * call then builds a fresh storage key from the pick's extension, and the uploader reads
 * getUploadFile and writes the status back. A key made before the media is set gets .jpg, since
 * the extension comes from the media's path.
 */
package com.qualerel.common.bean;

import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.UUID;

import config.UserManager;

/**
 * One picked file on its way to the cloud storage: the picked media, the storage key it goes
 * under and how its upload went (uploadStatus 0 not yet, 1 done, 2 failed).
 */
public class QiNiuUploadBean {
    private LocalMedia localMedia;
    private String qiNiuKey;
    private int uploadStatus;

    public LocalMedia getLocalMedia() { return localMedia; }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
        // A new pick counts as not uploaded yet.
        uploadStatus = 0;
    }

    public String getQiNiuKey() { return qiNiuKey; }

    public void setGreetingsQiNiuKey() {
        qiNiuKey = newKey("greetings");
    }

    public void setPhoneQiNiuKey() {
        qiNiuKey = newKey("photo");
    }

    /** folder/uid_random.ext, the extension taken from the picked file. */
    private String newKey(String folder) {
        String path = getUploadPath();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String ext = dot < 0 ? ".jpg" : path.substring(dot);
        // Example: /x/a.png with the photo folder gives photo/<uid>_<32 hex digits>.png; each call
        // draws a new random part, so calling twice changes the key.
        return folder + "/" + UserManager.getInstance().getUid() + "_" + UUID.randomUUID().toString().replace("-", "") + ext;
    }

    /** The picked file's path on the device, or null with nothing picked. */
    public String getUploadPath() {
        if (localMedia == null) {
            return null;
        }
        // An empty real path falls back to the plain path.
        return TextUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getPath() : localMedia.getRealPath();
    }

    public File getUploadFile() {
        String path = getUploadPath();
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public int getUploadStatus() { return uploadStatus; }
    public void setUploadStatus(int uploadStatus) { this.uploadStatus = uploadStatus; }
    public boolean isImageUploadFailed() { return uploadStatus == 2; }
}
