/*
 * Loads the balance, the coin packages, the pay methods and the WeChat app id in one request. The
 * user picks one package and one pay method, each kept as a selected position. The charge button
 * shows a confirmation, and handleDialogConfirm hands the chosen package and method to PayHelper.
 * PayHelper reports success or failure through PayCallback, and showResult tells the outcome.
 * Confirming that result dialog calls loadData again to refresh the balance.
 */
package com.qualerel.main.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.bean.CoinBean;
import com.qualerel.common.bean.CoinPayBean;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.StringUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;

import app.dialog.AgreementEvent;
import app.main.adapter.CoinAdapter;
import app.main.adapter.CoinPayAdapter;
import app.main.http.UserApi;
import config.AgreementUrls;
import config.UserManager;
import dialogs.CoinDialog;
import pay.PayCallback;
import pay.PayHelper;
import commondialog.MessageDialog;

/**
 * Buying coins: the balance, the coin packages and the pay methods, the chosen ones
 * highlighted. Paying is confirmed first; its outcome is told in a dialog that reloads the
 * balance.
 */
@Route(path = "/main/MyCoinActivity")
public class MyCoinActivity extends AbsActivity {

    private TextView coinView;
    private CoinAdapter coinAdapter;
    private CoinPayAdapter payAdapter;
    private PayHelper payHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coin;
    }

    @Override
    protected void initView() {
        setTitleText(WordUtil.getStringUnit(R.string.wallet_my_charge));
        setTitleBar(findViewById(R.id.common_title));
        coinView = findViewById(R.id.coin);
        RecyclerView coinRecycler = findViewById(R.id.coin_recycler);
        coinRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        coinAdapter = new CoinAdapter(this);
        // Selecting a package only moves the highlight. The whole list is redrawn so that the old
        // choice loses its highlight.
        coinAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            coinAdapter.setSelectedPosition(position);
            coinAdapter.notifyDataSetChanged();
        });
        coinRecycler.setAdapter(coinAdapter);
        RecyclerView payRecycler = findViewById(R.id.pay_recycler);
        payRecycler.setLayoutManager(new LinearLayoutManager(this));
        payAdapter = new CoinPayAdapter(this);
        payAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            payAdapter.setSelectedPosition(position);
            payAdapter.notifyDataSetChanged();
        });
        payRecycler.setAdapter(payAdapter);
        payHelper = new PayHelper(this);
        // Sets the order service names for Alipay and WeChat; the WeChat app id is set later, from
        // the coin list reply.
        payHelper.setServiceNameAli("Charge.GetAliOrder");
        payHelper.setServiceNameWx("Charge.GetWxOrder");
        payHelper.setAliCallbackUrl(AgreementUrls.ALI_PAY_CALLBACK_URL);
        payHelper.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                showResult(R.string.pay_success);
            }

            @Override
            public void onFailed() {
                showResult(R.string.pay_failed);
            }
        });
        findViewById(R.id.btn_charge).setOnClickListener(v -> confirmCharge());
        loadData();
    }

    private void loadData() {
        UserApi.getCoinList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    coinView.setText(obj.getString("coin"));
                    payHelper.setWxAppID(obj.getString("wx_appid"));
                    // Packages and pay methods are filled only on the first successful load.
                    // Reloads after a payment update the balance and app id, but keep the lists
                    // and the user's selection.
                    if (coinAdapter.getItemCount() == 0) {
                        coinAdapter.setData(JSON.parseArray(obj.getString("rules"), CoinBean.class));
                        payAdapter.setData(JSON.parseArray(obj.getString("paylist"), CoinPayBean.class));
                    }
                }
            }
        });
    }

    private void confirmCharge() {
        // Nothing happens until both lists have data, so selectedPosition is never looked up in an
        // empty list.
        if (coinAdapter.getItemCount() == 0 || payAdapter.getItemCount() == 0) {
            return;
        }
        CoinBean coin = coinAdapter.getItem(coinAdapter.selectedPosition);
        CoinPayBean pay = payAdapter.getItem(payAdapter.selectedPosition);
        // The message's format arguments are, in order: the pay method name, the price, the coin
        // amount and the coin name.
        new CoinDialog(this).setMessage(getString(R.string.coin_dialog_message, pay.getName(), coin.getMoney(),
                coin.getCoin(), UserManager.getInstance().getCoinName())).setListener(new MyCoinActivityConfirmListener(this)).show();
    }

    /**
     * Reads the selection again at confirm time rather than taking it from the dialog, so whatever
     * is highlighted then is what gets paid.
     */
    static void handleDialogConfirm(MyCoinActivity activity, AgreementEvent dialog) {
        CoinBean coin = activity.coinAdapter.getItem(activity.coinAdapter.selectedPosition);
        CoinPayBean pay = activity.payAdapter.getItem(activity.payAdapter.selectedPosition);
        // Pays with the method id and the package price, plus a description built from the coin
        // amount and the coin name. The package id goes along after &changeid=.
        activity.payHelper.pay(pay.getId(), coin.getMoney(), StringUtil.contact(coin.getCoin(), UserManager.getInstance().getCoinName()),
                StringUtil.contact("&changeid=", coin.getId()));
    }

    private void showResult(int message) {
        new MessageDialog(this).setTitle(getString(R.string.pay_result)).setMessage(getString(message))
                .setCancel().setListener(new MyCoinConfirmListener(this)).show();
    }

    /**
     * Confirming the result dialog reloads from the server, which refreshes the shown balance
     * after either outcome.
     */
    static void onConfirm(MyCoinActivity activity, AgreementEvent dialog) {
        activity.loadData();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending coin-list request, so a late reply does not reach this destroyed
        // screen. It then releases the pay helper before the base teardown.
        UserApi.cancel("getCoinList");
        payHelper.release();
        super.onDestroy();
    }
}
