/*
 * Shows the user's point balance and two tabbed point lists, one for withdrawal and one for
 * redeeming into the coin named by UserManager. Each onResume calls UserApi.getProfit; the parsed
 * PointInfoBean is kept in pointInfo, fills the balance text and triggers loadPage for the current
 * tab. Tab pages are PointListPage views created lazily inside two FrameLayouts shown by a
 * FramePagerAdapter, and loadPage also runs when a tab is selected, so a page only appears once
 * pointInfo exists. The title-bar button shows the rules text from pointInfo, and the details row
 * opens a web page.
 */
package com.qualerel.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.hjq.gson.factory.GsonFactory;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.activity.WebViewActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.L;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;
import com.qualerel.main.bean.PointInfoBean;

import java.util.ArrayList;
import java.util.List;

import app.greeting.ui.PointListPage;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import com.qualerel.common.views.BaseView;
import config.AgreementUrls;
import config.UserManager;
import commonadapter.FramePagerAdapter;
import commondialog.MessageDialog;
import app.main.http.UserApi;

public class MyPointsActivity extends AbsActivity {

    private TextView balanceView;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    private List<FrameLayout> pageLayouts;
    /**
     * Indexed by tab position, 0 or 1; an entry stays null until loadPage has built that tab.
     */
    private BaseView[] pages;
    private PointListPage integralPage;
    private PointListPage exchangePage;
    /**
     * Null until the first successful getProfit parse; loadPage and the rules dialog both wait for
     * it.
     */
    private PointInfoBean pointInfo;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyPointsActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_points;

    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void initView() {
        findViewById(R.id.common_title).setBackgroundColor(getColor(R.color.color_FFFFFF));
        setTitleBar(findViewById(R.id.common_title));
        setTitleText(getString(R.string.wallet_my_profit));
        TextView btnRight = findViewById(R.id.btn_right);
        balanceView = findViewById(R.id.points_balance);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);
        btnRight.setVisibility(View.VISIBLE);
        Drawable listDrawable = getDrawable(R.mipmap.icon_price_tip);
        // Compound drawables need explicit bounds; 40 by 40 pixels sizes the icon drawn left of
        // the rules text.
        listDrawable.setBounds(0, 0, 40, 40);
        btnRight.setCompoundDrawables(listDrawable, null, null, null);
        btnRight.setText(getString(R.string.withdrawal_rules));
        btnRight.setOnClickListener(this);

        findViewById(R.id.points_details).setOnClickListener(this);
        pageLayouts = new ArrayList<>();
        // Two empty containers, one per tab, matching the two titles and the two slots of pages.
        for (int i = 0, layoutCount = 2; i < layoutCount; i++) {
            FrameLayout layout = new FrameLayout(mContext);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pageLayouts.add(layout);
        }
        // With only two tabs, a limit of one keeps both containers attached.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(new FramePagerAdapter(pageLayouts));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab builds it on first use or reloads it with the current balance.
                loadPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pages = new BaseView[2];
        // The second title formats the coin name from UserManager into the redeem string resource.
        final String[] titles = new String[]{getString(R.string.withdrawal_of_points), String.format(WordUtil.getString(R.string.redeem_heart_points), UserManager.getInstance().getCoinName())};
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.color_787373));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.color_131313));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setTextSize(16);
                // Tapping a title moves the pager, which in turn fires onPageSelected and loads
                // that tab.
                simplePagerTitleView.setOnClickListener(v -> selectItem(index, v));

                return simplePagerTitleView;
            }

            private void selectItem(int index, View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(index);
                }
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator bar is drawn; only the title colors mark the
                // selected tab.
                return null;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding lets the titles follow swipes on the pager as well as taps.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * 加载积分信息
     **/
    private void loadData() {
        UserApi.getProfit(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first element of info is parsed as the point info.
                if (code == 0 && info.length > 0) {
                    try {
                        pointInfo = GsonFactory.getSingletonGson().fromJson(info[0], PointInfoBean.class);
                        balanceView.setText(pointInfo.getVotes());
                        // Refreshes the visible tab with the new data, and builds it if the
                        // earlier selection found no pointInfo yet.
                        loadPage(viewPager.getCurrentItem());
                    } catch (Exception e) {
                        L.e("提现接口错误------>" + e.getClass() + "------>" + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Builds a tab on first use from the current pointInfo and then always calls loadData on it
     * with the latest balance.
     * Until the profit response arrives nothing is built, so a tab switched to early stays blank
     * until the next loadData call.
     */
    private void loadPage(int position) {
        if (pages == null) {
            return;
        }
        // position comes from the pager or a title index, 0 or 1, matching the array length of 2.
        BaseView page = pages[position];
        if (page == null) {
            if (pageLayouts == null || position >= pageLayouts.size()) {
                return;
            }
            FrameLayout layout = pageLayouts.get(position);
            if (layout == null) {
                return;
            }
            // Without profit data there is nothing to fill the list with, so building waits for
            // loadData.
            if (pointInfo == null) {
                return;
            }
            // Tab 0 gets the integral list with the flag true; tab 1 gets the exchange list with
            // false. Later profit reloads do not rebuild an existing page; each load below hands it
            // the latest vote balance.
            if (position == 0) {
                page = new PointListPage(mContext, layout, pointInfo.getIntegral_list(), pointInfo.getVotes(), true);
                integralPage = (PointListPage) page;
            } else if (position == 1) {
                page = new PointListPage(mContext, layout, pointInfo.getExchange_list(), pointInfo.getVotes(), false);
                exchangePage = (PointListPage) page;
            }
            // Any position other than 0 or 1 leaves page null and nothing is attached.
            if (page == null) {
                return;
            }
            pages[position] = page;
            page.addToParent();
            page.subscribeActivityLifeCycle();
        }
        ((PointListPage) page).setVotes(pointInfo.getVotes());
        page.loadData();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, MyPointsActivityClosure::new);
    }

    static void handleClick(MyPointsActivity activity, View v, JoinPoint joinPoint) {
        activity.onViewClick(v);
    }

    private void onViewClick(View v) {
        int id = v.getId();
        // The rules dialog needs pointInfo's tips, so taps before the first load are ignored.
        if (id == R.id.btn_right && pointInfo != null) {
            new MessageDialog(MyPointsActivity.this).setTitle("提现规则").setMessage(pointInfo.getTips()).setConfirm("关闭").setCancel().show();
        }
        if (id == R.id.points_details) {
            // The details row opens the fixed points-details page from AgreementUrls in a web
            // view.
            WebViewActivity.forward(mContext, AgreementUrls.pointsDetailsUrl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Profit is fetched again on every resume, so the balance and the visible tab refresh
        // after returning from other screens.
        loadData();
    }


}
