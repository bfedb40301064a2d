/*
 * Shows the wallet history as two swipeable tabs, expenses and income, with a title strip bound to
 * the ViewPager. Empty FrameLayouts are created up front as page containers. The page objects that
 * fill them are built lazily in loadPage the first time a tab is selected, then kept in the pages
 * array. Every selection, including a return visit, calls loadData again on that tab's page, and
 * the starting tab comes from the "position" extra.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.utils.DpUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;

import java.util.ArrayList;
import java.util.List;

import app.greeting.ui.IncomeDetailPage;
import app.greeting.ui.MainMeWebHolder;
import app.greeting.ui.WalletDetailPage;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import commonadapter.FramePagerAdapter;

/**
 * Wallet detail activity.
 */
public class WalletDetailActivity extends AbsActivity {
    /**
     * One container per tab; its order must match the titles and the pages array, both of which
     * have length 2.
     */
    private List<FrameLayout> pageContainers;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    /**
     * Once created, index 0 holds a MainMeWebHolder and index 1 an IncomeDetailPage; a null entry
     * means that page has not been built yet.
     */
    private WalletDetailPage[] pages;

    public static void forward(Context context) {
        forward(context, 0);
    }

    /**
     * The "position" extra picks the starting tab, and the one-argument forward passes 0.
     */
    public static void forward(Context context, int position) {
        Intent intent = new Intent(context, WalletDetailActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_detail;
    }

    @Override
    protected void initView() {
        setTitleBarWhite(findViewById(R.id.title));
        pageContainers = new ArrayList<>();
        int initPosition = getIntent().getIntExtra("position", 0);
        for (int i = 0; i < 2; i++) {
            FrameLayout pageContainer = new FrameLayout(mContext);
            pageContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageContainers.add(pageContainer);
        }
        viewPager = findViewById(R.id.viewPager);
        // With two pages and an offscreen limit of 1, both containers stay attached once they have
        // been shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FramePagerAdapter(pageContainers));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page selection is what builds and loads a tab. The listener is added before
                // pages exists, and loadPage returns early while pages is still null.
                loadPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pages = new WalletDetailPage[2];
        indicator = findViewById(R.id.indicator);
        // Tab titles in page order: expenses first, income second.
        String[] titles = new String[]{
                WordUtil.getString(R.string.wallet_expand),
                WordUtil.getString(R.string.wallet_income)
        };
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setXOffset(DpUtil.dp2px(5));
                indicator.setRoundRadius(DpUtil.dp2px(2));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.color_323232));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView pagerTitleView = new ColorTransitionPagerTitleView(context);
                pagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.gray1));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.textColor));
                pagerTitleView.setText(titles[index]);
                pagerTitleView.setTextSize(17);
                pagerTitleView.getPaint().setFakeBoldText(true);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            // Tapping a title switches the page, which fires onPageSelected and so
                            // reaches loadPage.
                            viewPager.setCurrentItem(index);
                        }
                    }
                });
                return pagerTitleView;
            }
        });
        indicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // A colourless ColorDrawable that reports a 70dp intrinsic width serves as spacing, and
        // SHOW_DIVIDER_MIDDLE places it only between the two titles, not at the ends.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return DpUtil.dp2px(70);
            }
        });
        // Binds the indicator to pager scrolling, so the line and the title colours follow swipes.
        ViewPagerHelper.bind(indicator, viewPager);
        // ViewPager does not report selection of its initial item 0, so tab 0 is loaded directly.
        // For any other start, setCurrentItem fires onPageSelected: for example, forward(context,
        // 1) builds and loads the IncomeDetailPage.
        if (initPosition != 0) {
            viewPager.setCurrentItem(initPosition);
        } else {
            loadPage(0);
        }
    }

    /**
     * Creates the page of the given tab on first use, then loads its data.
     */
    private void loadPage(int position) {
        if (pages == null) {
            return;
        }
        WalletDetailPage page = pages[position];
        if (page == null) {
            if (pageContainers == null || position >= pageContainers.size()) {
                return;
            }
            FrameLayout frameLayout = pageContainers.get(position);
            if (frameLayout == null) {
                return;
            }
            // Only positions 0 and 1 produce a page; any other position returns without caching
            // anything.
            if (position == 0) {
                page = new MainMeWebHolder(mContext, frameLayout);
            } else if (position == 1) {
                page = new IncomeDetailPage(mContext, frameLayout);
            }
            if (page == null) {
                return;
            }
            // The page is cached before it is attached, so later selections reuse it; it is added
            // to its container and subscribed to the activity lifecycle exactly once.
            pages[position] = page;
            page.addToParent();
            page.subscribeActivityLifeCycle();
        }
        // Runs for both new and cached pages, so returning to a tab reloads its data.
        if (page != null) {
            page.loadData();
        }
    }

}
