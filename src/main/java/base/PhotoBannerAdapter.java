/*
 * Feeds a list of image URLs to the banner library; for each page it hands the URL and the
 * holder's ImageView to ImgLoader.display, along with the context given at construction.
 */
package base;

import android.content.Context;

import com.qualerel.common.glide.ImgLoader;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * A user's photos in a banner, one image a page.
 */
public class PhotoBannerAdapter extends BannerImageAdapter<String> {

    private final Context context;

    public PhotoBannerAdapter(Context context, List<String> photos) {
        super(photos);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        ImgLoader.display(context, url, holder.imageView);
    }
}
