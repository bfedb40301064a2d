/*
 * start puts the URLs into an ArrayList extra along with the tapped position. initView builds one
 * full-size ImageView page per URL, where any tap closes the screen, and puts the pages in a
 * ViewPager. The page listener keeps the counter in step with the page shown.
 */
package com.qualerel.common.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qualerel.common.R;
import com.qualerel.common.glide.ImgLoader;

import java.util.ArrayList;
import java.util.List;

import commonadapter.FramePagerAdapter;

/**
 * Images shown one a page, starting at the one tapped, with "n/total" above them.
 */
public class ImagePreviewActivity extends AbsActivity {

    /**
     * The copy lets any List be passed, since the intent extra needs an ArrayList.
     */
    public static void start(Context context, List<String> images, int position) {
        context.startActivity(new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(images))
                .putExtra("position", position));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void initView() {
        List<String> images = getIntent().getStringArrayListExtra("images");
        TextView indicator = findViewById(R.id.indicator);
        List<FrameLayout> pages = new ArrayList<>();
        for (String image : images) {
            FrameLayout page = new FrameLayout(this);
            ImageView imageView = new ImageView(this);
            imageView.setOnClickListener(v -> finish());
            page.addView(imageView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ImgLoader.display(this, image, imageView);
            pages.add(page);
        }
        ViewPager pager = findViewById(R.id.view_pager);
        pager.setAdapter(new FramePagerAdapter(pages));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from 0 and the counter from 1: page 2 of 5 reads 3/5.
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Jumps without animation. For position 0 the pager is already on that page and
        // onPageSelected does not fire, so the next line sets the first counter text.
        pager.setCurrentItem(position, false);
        indicator.setText((position + 1) + "/" + images.size());
    }
}
