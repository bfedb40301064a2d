/*
 * Serves a fixed list of frames as ViewPager pages, each page object being its frame view itself.
 */
package commonadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager that are fixed frames; each page's view is filled in later.
 */
public class FramePagerAdapter extends PagerAdapter {

    private final List<FrameLayout> frames;

    public FramePagerAdapter(List<FrameLayout> frames) {
        this.frames = frames;
    }

    @Override
    public int getCount() {
        // The count follows the given list, so changing that list means calling
        // notifyDataSetChanged.
        return frames.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The pages are the frames themselves, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FrameLayout frame = frames.get(position);
        // A frame that is still attached is not added again, since addView throws for a view that
        // already has a parent.
        if (frame.getParent() == null) {
            container.addView(frame);
        }
        return frame;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaches the frame but keeps it in the list, so instantiateItem can add the same frame
        // back later.
        container.removeView((View) object);
    }
}
