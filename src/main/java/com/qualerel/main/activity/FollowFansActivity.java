/*
 * Shows a user's follow list and fan list as two swipeable pages under a tab indicator. initView
 * wraps each list view in its own full-size FrameLayout, hands the frames to the pager adapter,
 * and binds the MagicIndicator titles to the same ViewPager. Every page selection goes through
 * showPage, including the opening tab taken from the intent. showPage decides whether the selected
 * list must load. The pages array is the state shared by the page listener and showPage.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.views.BaseView;
import com.qualerel.main.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;
import java.util.List;

import config.UserManager;
import commonadapter.FramePagerAdapter;

/**
 * A user's follows and fans on two tabs. A tab loads when first shown, and again when the other
 * tab changed a follow.
 */
public class FollowFansActivity extends AbsActivity {

    /**
     * Index 0 is the follow list and index 1 the fans list, which matches the order of titles and
     * the values of the tab extra.
     */
    private final BaseView[] pages = new BaseView[2];

    public static void forward(Context context) {
        // With no uid given, it opens on the current user's own lists at the follow tab.
        forward(context, UserManager.getInstance().getUid(), 0);
    }

    /**
     * tab must be 0 or 1, because showPage indexes pages both with it and with 1 - tab.
     */
    public static void forward(Context context, String uid, int tab) {
        context.startActivity(new Intent(context, FollowFansActivity.class).putExtra("uid", uid).putExtra("tab", tab));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_follow_fans;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        String uid = getIntent().getStringExtra("uid");
        List<FrameLayout> frames = new ArrayList<>();
        for (int i = 0; i < pages.length; i++) {
            FrameLayout frame = new FrameLayout(this);
            frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frames.add(frame);
        }
        pages[0] = new FollowListView(this, frames.get(0), uid);
        pages[1] = new FansListView(this, frames.get(1), uid);
        // Each list attaches itself to its frame and follows the activity lifecycle before the
        // frames are handed to the pager adapter.
        for (BaseView page : pages) {
            page.addToParent();
            page.subscribeActivityLifeCycle();
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FramePagerAdapter(frames));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        String[] titles = {getString(R.string.follow), getString(R.string.fans)};
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(ContextCompat.getColor(context, R.color.color_787373));
                title.setSelectedColor(ContextCompat.getColor(context, R.color.color_131313));
                title.setText(titles[index]);
                title.setTextSize(16);
                // Tapping a title switches the pager. The indicator follows the pager through
                // ViewPagerHelper.bind.
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.color_131313));
                return indicator;
            }
        });
        MagicIndicator indicator = findViewById(R.id.indicator);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        int tab = getIntent().getIntExtra("tab", 0);
        // Switches without animation, then calls showPage directly, so the opening tab loads
        // without depending on a page-selected event.
        viewPager.setCurrentItem(tab, false);
        showPage(tab);
    }

    private void showPage(int position) {
        // The other page is found as 1 - position: from tab 0 it is pages[1], and from tab 1 it is
        // pages[0].
        BaseView other = pages[1 - position];
        // The selected page loads the first time it is shown, or again when the other page reports
        // a changed follow. The other page's flag is cleared first, so one change causes only one
        // reload.
        if (!pages[position].isShowed() || other.isChanged()) {
            other.setChanged(false);
            pages[position].loadData();
        }
    }
}
