/*
 * Shows the wallet: the coin balance with its unit label, and entries for charging, the detail
 * history and points. The balance is fetched in onResume rather than initView, so it refreshes
 * each time the screen comes back to the front, for example after charging. The request is
 * cancelled by its tag on destroy.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.SettingBar;
import com.qualerel.main.R;

import app.main.http.UserApi;

public class WalletActivity extends AbsActivity {

    private SettingBar chargeBar;
    private TextView coinNameView;
    private TextView coinView;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        setTitleText(WordUtil.getString(R.string.wallet));
        chargeBar = findViewById(R.id.btn_charge);
        // The title bar is set up first; the next two lines then tint the back icon and the title
        // text white for this screen.
        setTitleBar(findViewById(R.id.common_title));
        ((ImageView) findViewById(R.id.btn_back)).setColorFilter(getColor(R.color.color_FFFFFF));
        ((TextView) findViewById(R.id.titleView)).setTextColor(getColor(R.color.color_FFFFFF));
        coinNameView = findViewById(R.id.coin_name);
        coinView = findViewById(R.id.coin);
        coinNameView.setText(WordUtil.getStringUnit(R.string.wallet_coin_name));
        chargeBar.setLeftText(WordUtil.getStringUnit(R.string.wallet_my_charge));
    }

    private void loadBalance() {
        UserApi.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                // A null bean leaves whatever balance was shown before unchanged.
                if (bean != null) {
                    if (coinView != null) {
                        coinView.setText(bean.getCoin());
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        UserApi.cancel("getBaseInfo");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after initView, so the balance never waits
        // for a manual refresh.
        loadBalance();
    }

    /**
     * Routes by view id: charge, detail and points each open their own screen, and any other id is
     * ignored.
     */
    public void walletClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_charge) {
            RouteUtil.forwardMyCoin();
        } else if (id == R.id.btn_detail) {
            WalletDetailActivity.forward(mContext);
        } else if (id == R.id.btn_profit) {
            MyPointsActivity.forward(mContext);
        }
    }
}
