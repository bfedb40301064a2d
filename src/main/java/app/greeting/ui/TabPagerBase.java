/*
 * Base for a page holding a ViewPager of empty frame containers and a tab strip whose titles come
 * from getTabTitles. init builds one container per page from getPageCount and binds the strip to
 * the pager. It routes each page selection, whether by swipe or by a tab tap, to the subclass's
 * onPageChanged. loadData and setCurrentPage also end in onPageChanged for the chosen page, and
 * onResume re-runs loadData after a pause while the page is shown. Subclasses fill the containers
 * and the pages array.
 */
package app.greeting.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.qualerel.common.utils.BitmapUtil;
import com.qualerel.common.utils.DpUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.AbsLinePagerIndicator;
import com.qualerel.common.views.SimplePagerTitleView;
import com.qualerel.main.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import commonadapter.FramePagerAdapter;

public abstract class TabPagerBase extends LazyPage {

    public TabPagerBase(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    protected abstract int getPageCount();

    protected abstract String[] getTabTitles();

    protected abstract void onPageChanged(int position);

    /**
     * One container per page, handed to the pager adapter; subclasses add their page views into
     * them.
     */
    protected List<FrameLayout> pageContainers;
    /**
     * Allocated in init with one null slot per page; nothing here fills it.
     */
    protected LazyPage[] pages;
    protected ViewPager pager;
    private MagicIndicator indicator;
    /**
     * Set by onPause and cleared by onResume, so a reload happens only on a resume that follows a
     * pause.
     */
    private boolean pausedRefresh;

    @Override
    public void init() {
        pageContainers = new ArrayList<>();
        int pageCount = getPageCount();
        for (int i = 0; i < pageCount; i++) {
            FrameLayout container = new FrameLayout(mContext);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageContainers.add(container);
        }
        pages = new LazyPage[pageCount];
        pager = findViewById(R.id.viewPager_home);
        // An offscreen limit of pageCount - 1 retains every page; for example, 3 pages give a
        // limit of 2. With one page, the default limit is left in place.
        if (pageCount > 1) {
            pager.setOffscreenPageLimit(pageCount - 1);
        }
        pager.setAdapter(new FramePagerAdapter(pageContainers));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TabPagerBase.this.onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        indicator = findViewById(R.id.indicator);
        final String[] titles = getTabTitles();
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from the titles array, independently of getPageCount.
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                AbsLinePagerIndicator indicator = new AbsLinePagerIndicator(context);
                indicator.setMode(AbsLinePagerIndicator.MODE_EXACTLY);
                // Line width and height are read from integer resources as dp and converted to
                // pixels.
                indicator.setLineWidth(DpUtil.dp2px(WordUtil.getInteger(R.integer.main_teb_basemap_width)));
                indicator.setLineHeight(DpUtil.dp2px(WordUtil.getInteger(R.integer.main_teb_basemap_height)));
                indicator.setBitmap(BitmapUtil.drawableToBitamp(ContextCompat.getDrawable(mContext, R.drawable.ic_main_teb_basemap)));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.color_787373));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_home_simple_pager_title));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(18);
                // A tab tap only moves the pager; the page listener then calls onPageChanged.
                simplePagerTitleView.setOnClickListener(v -> selectPage(index, v));
                return simplePagerTitleView;
            }

            private void selectPage(int index, View v) {
                if (null == pager) {
                    return;
                }
                pager.setCurrentItem(index);
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding passes the pager's scroll and selection events to the indicator so the strip
        // follows swipes.
        ViewPagerHelper.bind(indicator, pager);
    }

    @Override
    public void loadData() {
        // Before init there is no pager, so loading is skipped.
        if (null == pager) {
            return;
        }
        onPageChanged(pager.getCurrentItem());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausedRefresh = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload the current tab when returning from a pause while visible
        if (isShowed() && pausedRefresh) {
            loadData();
        }
        // Cleared unconditionally, so a page that was hidden when resumed after a pause does not
        // reload on a later resume either.
        pausedRefresh = false;
    }

    public void setCurrentPage(int idx) {
        if (null == pager) {
            return;
        }
        // ViewPager does not report a selection of the page already shown, so onPageChanged is
        // called directly. Otherwise the jump is made without animation and the listener reports
        // it.
        if (pager.getCurrentItem() == idx) {
            onPageChanged(idx);
        } else {
            pager.setCurrentItem(idx, false);
        }
    }
}
