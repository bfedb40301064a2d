/*
 * Launches the system content picker for images or videos through HeadlessFragment, copies each
 * returned item into the cache directory and delivers the copies as LocalMedia. The public methods
 * set the MIME type and how many items may come back, and they drop empty results, so their
 * callbacks run only when something was picked. pick reads the returned URIs and copy does the
 * file work for each item. Callers must pass an activity that is a FragmentActivity.
 */
package app.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images with the device's picker and hands them on as LocalMedia whose path is a copy in
 * the app's cache.
 */
public class PictureSelectHelper {

    /** One image from the album. */
    public static void onAlbumPicture(Activity activity, PictureResultCallback callback) {
        // A cancelled or failed pick gives an empty list, and then the callback is not called at
        // all.
        pick(activity, "image/*", 1, result -> {
            if (!result.isEmpty()) {
                callback.onResult(result);
            }
        });
    }

    /** One video from the device. */
    public static void onVideoPicture(Activity activity, PictureResultCallback callback) {
        pick(activity, "video/*", 1, result -> {
            if (!result.isEmpty()) {
                callback.onResult(result);
            }
        });
    }

    /**
     * Up to maxCount greeting images in all. The picker cannot start from the images already
     * chosen, so it offers only what is left after them and the result comes on top of them
     * (appended) when there are any.
     */
    public static void onPictureGreeting(Context context, int maxCount, List<LocalMedia> selected, GreetingResultCallback callback) {
        // Room left for this pick: maxCount 9 with 3 already chosen leaves 6; a null selection
        // counts as 0.
        int left = maxCount - (selected == null ? 0 : selected.size());
        // Already full: returns without opening the picker or calling back.
        if (left < 1) {
            return;
        }
        pick((Activity) context, "image/*", left, result -> {
            if (!result.isEmpty()) {
                // The second argument is true exactly when images had been chosen before this
                // pick.
                callback.onResult(result, selected != null && !selected.isEmpty());
            }
        });
    }

    private static void pick(Activity activity, String type, int maxCount, java.util.function.Consumer<ArrayList<LocalMedia>> result) {
        // Multiple choice is allowed only when more than one item may come back.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        HeadlessFragment.startForResult((FragmentActivity) activity, intent, (code, data) -> {
            ArrayList<LocalMedia> list = new ArrayList<>();
            if (code == Activity.RESULT_OK && data != null) {
                List<Uri> uris = new ArrayList<>();
                ClipData clip = data.getClipData();
                // Several picked items come back in ClipData; the loop ends at once when there is
                // none.
                for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
                // A single pick comes back in getData instead, which is used only when ClipData
                // gave nothing.
                if (uris.isEmpty() && data.getData() != null) {
                    uris.add(data.getData());
                }
                // The picker sets no limit on the count, so extra items are dropped: 8 picked with
                // maxCount 6 keeps the first 6.
                for (Uri uri : uris.subList(0, Math.min(maxCount, uris.size()))) {
                    // The extension comes from the requested type, not from the item: any video
                    // type gets .mp4, anything else gets .jpg.
                    LocalMedia media = copy(activity, uri, type.startsWith("video") ? ".mp4" : ".jpg");
                    if (media != null) {
                        list.add(media);
                    }
                }
            }
            // Always called, with an empty list on cancel, on missing data or when no copy worked.
            result.accept(list);
        });
    }

    private static LocalMedia copy(Context context, Uri uri, String ext) {
        // nanoTime keeps the names of items copied in one pick apart.
        File file = new File(context.getCacheDir(), "pick_" + System.nanoTime() + ext);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        } catch (Exception e) {
            // Any failure to open or copy the item, a null stream included, drops it from the
            // result.
            return null;
        }
        LocalMedia media = new LocalMedia();
        // path keeps the content URI and realPath the local copy, so code reading the file must
        // use realPath.
        media.setPath(uri.toString());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(context.getContentResolver().getType(uri));
        return media;
    }

    public interface PictureResultCallback {
        void onResult(ArrayList<LocalMedia> result);
    }

    public interface GreetingResultCallback {
        void onResult(List<LocalMedia> result, boolean hasWatermark);
    }
}
