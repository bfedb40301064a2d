/*
 * Resolves the server address on the calling thread, then uploads the beans one after another on a
 * new thread by posting each file's bytes to /upload with its key in the query. Each bean's status
 * is set to 1 when the server answers 200 and to 2 otherwise. The callback then gets the same list
 * on the main thread.
 */
package com.qualerel.common.upload;

import android.os.Handler;
import android.os.Looper;

import com.qualerel.common.bean.QiNiuUploadBean;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.utils.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Uploads picked files to the cloud storage under their keys, off the main thread; each bean's
 * upload status says how it went, and the callback hears on the main thread whether all did.
 */
public class UploadFileHelper {

    public void uploadImageArray(QiNiuUploadBean bean, UploadCallback callback) {
        uploadImageArray(Collections.singletonList(bean), callback);
    }

    public void uploadImageArray(List<QiNiuUploadBean> beans, UploadCallback callback) {
        String base = CommonHttpUtil.getUrl();
        new Thread(() -> {
            // An empty list counts as a failure, so success is true only when at least one file
            // went up and none failed.
            boolean all = !beans.isEmpty();
            for (QiNiuUploadBean bean : beans) {
                boolean done = upload(base, bean.getUploadFile(), bean.getQiNiuKey());
                bean.setUploadStatus(done ? 1 : 2);
                all &= done;
            }
            boolean success = all;
            new Handler(Looper.getMainLooper()).post(() -> callback.onFinish(beans, success));
        }).start();
    }

    private static boolean upload(String base, File file, String key) {
        // A missing file or key fails without a network call.
        if (file == null || !file.exists() || key == null) {
            return false;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(base + "/upload?key="
                    + URLEncoder.encode(key, StandardCharsets.UTF_8)).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream()) {
                in.transferTo(out);
            }
            // Only a 200 counts; any other status, like a thrown error, marks the file as failed.
            boolean ok = conn.getResponseCode() == HttpURLConnection.HTTP_OK;
            conn.disconnect();
            return ok;
        } catch (Exception e) {
            L.e("upload " + key + " failed: " + e);
            return false;
        }
    }

    public interface UploadCallback {
        void onFinish(List<QiNiuUploadBean> files, boolean success);
    }
}
