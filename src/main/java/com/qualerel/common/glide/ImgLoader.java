/*
 * Every display call first records in the view's img_loader_url tag what the view should show; the
 * resource and drawable forms clear it. load uses that tag, a shared LRU cache and a two-thread
 * pool. A cache hit is set at once; otherwise the placeholder goes up while a worker reads the
 * file or address, and the result comes back through a main-thread Handler.
 */
package com.qualerel.common.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.R;
import com.qualerel.common.utils.DpUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images: resources and drawables at once; files and web addresses decoded off the main
 * thread, kept in a memory cache, and set only if the view still asks for the same image. Until
 * then, and when loading fails, the view shows a placeholder.
 */
public class ImgLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Without a sizeOf override LruCache counts entries, so up to 64 bitmaps are kept whatever
     * their pixel size.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(64);

    public static void display(Context context, int resId, ImageView view) {
        // Clearing the tag stops a download still running for this view from replacing the
        // resource when it lands.
        view.setTag(R.id.img_loader_url, null);
        view.setImageResource(resId);
    }

    public static void display(Context context, Drawable drawable, ImageView view) {
        view.setTag(R.id.img_loader_url, null);
        view.setImageDrawable(drawable);
    }

    public static void display(String url, ImageView view) {
        load(url, view, R.mipmap.ic_image_placeholder);
    }

    public static void display(Context context, String url, ImageView view) {
        load(url, view, R.mipmap.ic_image_placeholder);
    }

    public static void displayAvatar(Context context, String url, ImageView view) {
        load(url, view, R.mipmap.ic_avatar_placeholder);
    }

    public static void displayWithError(Context context, String url, ImageView view, int errorRes) {
        load(url, view, errorRes);
    }

    public static void displayRadius(Context context, String url, ImageView view, int radiusDp) {
        if (view instanceof RoundedImageView) {
            ((RoundedImageView) view).setCornerRadius(DpUtil.dp2px(radiusDp));
        } else {
            // Only the view's outline clips the image here, so radiusDp is not used for a plain
            // ImageView.
            view.setClipToOutline(true);
        }
        load(url, view, R.mipmap.ic_image_placeholder);
    }

    private static void load(String url, ImageView view, int placeholder) {
        view.setTag(R.id.img_loader_url, url);
        Bitmap cached = TextUtils.isEmpty(url) ? null : CACHE.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageResource(placeholder);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = url.contains("://") ? new URL(url).openStream() : new java.io.FileInputStream(url)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception ignored) {
                // the placeholder stays
            }
            Bitmap loaded = bitmap;
            MAIN.post(() -> {
                if (loaded != null) {
                    // Cached even when the view has moved on, so the next request for this address
                    // is instant.
                    CACHE.put(url, loaded);
                    // Example: a recycled list row asks for A, then B. When A arrives the tag
                    // reads B, so A only goes into the cache.
                    if (url.equals(view.getTag(R.id.img_loader_url))) {
                        view.setImageBitmap(loaded);
                    }
                }
            });
        });
    }
}
