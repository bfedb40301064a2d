/*
 * Shows the VIP page: the current end time, a grid of purchasable plans placed in the header of a
 * privileges grid, and a pay button gated by a privacy checkbox. loadVipInfo fills everything from
 * one server object and runs again after any successful purchase, whether paid by coin or through
 * PayHelper. A pay click goes through SingleClickAspect, then the privacy check, then
 * BuyVipPayDialog, whose onChargeClick callback either buys with coins through UserApi or starts a
 * PayHelper order. The plan selected in payAdapter is the single source for the shown discount,
 * the price and what gets paid for.
 */
package com.qualerel.main.activity;

import android.annotation.SuppressLint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.activity.WebViewActivity;
import com.qualerel.common.bean.CoinBean;
import com.qualerel.common.bean.CoinPayBean;
import com.qualerel.common.custom.DrawableCheckBox;
import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.StringUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.common.views.WrapRecyclerView;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;
import com.qualerel.main.bean.VipBuyBean;
import com.qualerel.main.bean.VipPrivilegeBean;

import app.main.adapter.VipBuyAdapter;
import app.main.adapter.VipPrivilegeAdapter;

import base.BaseListAdapter;
import app.dialog.AgreementEvent;
import dialogs.PrivacyDialog;
import config.AgreementUrls;
import config.UserManager;
import event.VipPaidEvent;
import maindialog.BuyVipPayDialog;
import app.main.http.UserApi;
import pay.PayCallback;
import pay.PayHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

@Route(path = "/main/VipActivity")
public class VipActivity extends AbsActivity implements View.OnClickListener, BaseListAdapter.ItemClickListener,
        BuyVipPayDialog.BuyVipPayListener {

    private RoundedImageView avatarView;
    private TextView nameText;
    private TextView timeText;
    private DrawableCheckBox privacyCheckBox;
    /**
     * Set from the "isvip" field before the plan views are refreshed, because the price text on
     * the pay button depends on it.
     */
    boolean isVip;
    private View headerView;
    private RecyclerView payRecycler;
    private VipBuyAdapter payAdapter;
    private VipPrivilegeAdapter privilegeAdapter;
    private WrapRecyclerView privilegeRecycler;
    private List<VipBuyBean> vipBuyList;
    private List<CoinPayBean> coinPayList;
    private List<VipPrivilegeBean> privilegeList;
    private TextView discountText;
    private TextView payButton;
    private PayHelper payHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        timeText = findViewById(R.id.vip_time);
        privilegeRecycler = findViewById(R.id.vip_privilege_recycler);
        discountText = findViewById(R.id.vip_discount_copy);
        payButton = findViewById(R.id.vip_pay_bt);
        avatarView = findViewById(R.id.avatar);
        nameText = findViewById(R.id.name);
        payButton.setOnClickListener(this);
        privacyCheckBox = findViewById(R.id.privacy);
        privacyCheckBox.setOnClickListener(this);
        RecyclerView.LayoutManager privilegeLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        privilegeRecycler.setLayoutManager(privilegeLayoutManager);
        ItemOffsetDecoration privilegeItemDecoration = new ItemOffsetDecoration(mContext, 0, 5, 24);
        privilegeItemDecoration.setOnlySetItemOffsetsButNoDraw(true);
        privilegeRecycler.addItemDecoration(privilegeItemDecoration);
        privilegeAdapter = new VipPrivilegeAdapter(mContext);
        privilegeRecycler.setAdapter(privilegeAdapter);
        // The header holds the plan grid, so the plan adapter exists only once the header is
        // added; the headerView check keeps the header from being added twice.
        if (headerView == null) {
            headerView = privilegeRecycler.addHeaderView(R.layout.item_vip_list_heads);
            privilegeRecycler.adjustSpanSize();
            payRecycler = headerView.findViewById(R.id.pay_recycler);
            RecyclerView.LayoutManager payLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
            payRecycler.setLayoutManager(payLayoutManager);
            ItemOffsetDecoration payItemDecoration = new ItemOffsetDecoration(mContext, 0, 8, 24);
            payItemDecoration.setOnlySetItemOffsetsButNoDraw(true);
            payRecycler.addItemDecoration(payItemDecoration);
            payAdapter = new VipBuyAdapter(this);
            payAdapter.setOnItemClickListener(this);
            payRecycler.setAdapter(payAdapter);
        }

        // Ali and Wx orders are requested through these service names; the Wx app id is supplied
        // later, and only from a successful loadVipInfo reply.
        payHelper = new PayHelper(this);
        payHelper.setServiceNameAli("Vip.GetAliOrder");
        payHelper.setServiceNameWx("Vip.GetWxOrder");
        payHelper.setAliCallbackUrl(AgreementUrls.ALI_PAY_CALLBACK_URL);
        payHelper.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                // A completed PayHelper payment marks the user as paid VIP locally, notifies other
                // screens through EventBus, and reloads this page so the end time and prices
                // reflect the purchase.
                UserManager.getInstance().setPayVip(true);
                EventBus.getDefault().post(new VipPaidEvent());
                loadVipInfo();
            }

            @Override
            public void onFailed() {

            }
        });
        // The checkbox text from the seventh character on opens the agreement page
        SpannableString spannableString = new SpannableString(privacyCheckBox.getText());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.forward(mContext, AgreementUrls.PRIVACY_URL);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // The link colour is set and the underline removed on every draw, replacing the
                // default link look.
                ds.setColor(ContextCompat.getColor(mContext, R.color.color_FF5273));
                ds.setUnderlineText(false);
            }
        }, 6, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        privacyCheckBox.setText(spannableString);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps inside the checkbox
        // text.
        privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        loadVipInfo();
    }

    private void loadVipInfo() {
        UserApi.getMyVip(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info leaves the page unchanged and shows no message.
                // info[0] is one object that carries the plan list, the payment-method list and
                // the privilege list as JSON arrays, along with user details.
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    vipBuyList = JSON.parseArray(obj.getString("list"), VipBuyBean.class);
                    coinPayList = JSON.parseArray(obj.getString("paylist"), CoinPayBean.class);
                    privilegeList = JSON.parseArray(obj.getString("privilege_list"), VipPrivilegeBean.class);
                    if (payHelper != null) {
                        payHelper.setWxAppID(obj.getString("wx_appid"));
                    }

                    // isVip must be assigned before updateVipView, which formats the price from
                    // it.
                    isVip = obj.getIntValue("isvip") == 1;
                    ImgLoader.display(obj.getString("avatar"), avatarView);
                    nameText.setText(obj.getString("user_nickname"));
                    UserManager.getInstance().setVip(isVip);
                    updateVipView(obj.getString("endtime"), vipBuyList, privilegeList);
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Clicks are handed to SingleClickAspect.click with this activity, the view and a
        // VipActivityClosure constructor reference; handlePayClick is the static step back into
        // onViewClick.
        SingleClickAspect.click(this, view, VipActivityClosure::new);
    }

    static void handlePayClick(VipActivity activity, View view, JoinPoint joinPoint) {
        activity.onViewClick(view);
    }

    private void onViewClick(View view) {
        // Only the pay button acts here; clicks from the privacy checkbox fall through with no
        // action.
        if (view.getId() == R.id.vip_pay_bt) {
            if (!privacyCheckBox.isChecked()) {
                // Without consent the agreement dialog is shown instead. Its confirmation comes
                // back through VipActivityConfirmListener and handleDialogConfirm to agreeAndPay.
                new PrivacyDialog(mContext).setListener(new VipActivityConfirmListener(this)).show();
                return;
            }
            showBuyVipDialog();
        }
    }

    static void handleDialogConfirm(VipActivity activity, AgreementEvent e) {
        activity.agreeAndPay(e);
    }

    private void agreeAndPay(AgreementEvent e) {
        // Agreeing in the dialog ticks the checkbox, so a later pay click skips the dialog, and
        // payment continues now without a second tap.
        privacyCheckBox.setChecked(true);
        showBuyVipDialog();
    }

    private void showBuyVipDialog() {
        BuyVipPayDialog buyVipPayDialog = new BuyVipPayDialog();
        // The dialog gets the selected plan and the payment methods from the last loadVipInfo
        // reply; coinPayList stays null until such a reply has succeeded.
        buyVipPayDialog.setVipBuyBean(payAdapter.getSelected());
        buyVipPayDialog.setPayList(coinPayList);
        buyVipPayDialog.setCoinName(UserManager.getInstance().getCoinName());
        buyVipPayDialog.setActionListener(this);
        // mContext is cast to AbsActivity to reach its fragment manager, and the dialog is tagged
        // "BuyVipPayDialogFragment".
        buyVipPayDialog.show(((AbsActivity) mContext).getSupportFragmentManager(), "BuyVipPayDialogFragment");
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateVipView(String endTime, List<VipBuyBean> vipBuyBeans, List<VipPrivilegeBean> privilegeBeans) {
        timeText.setText(endTime);
        boolean hasSelected = false;
        // Preselects the first plan flagged as recommended, or else position 0; for plans [A, B
        // recommended, C recommended], position 1 is selected.
        for (int i = 0; i < vipBuyBeans.size(); i++) {
            if (vipBuyBeans.get(i).isIs_recommend()) {
                hasSelected = true;
                payAdapter.setSelectedPosition(i);
                break;
            }
        }
        if (!hasSelected) {
            payAdapter.setSelectedPosition(0);
        }
        payAdapter.setData(vipBuyBeans);
        privilegeAdapter.setData(privilegeBeans);
        // The discount copy and the pay-button price both come from the selected plan; getMoneySp
        // takes isVip, so the price text can differ between members and non-members.
        discountText.setText(payAdapter.getSelected().getProvinces());
        payButton.setText(payAdapter.getSelected().getMoneySp(isVip));
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending VIP info request and releases the pay helper. Nulling it makes the
        // later payHelper checks in loadVipInfo and onChargeClick skip their payment work.
        UserApi.cancel("getMyVip");
        if (payHelper != null) {
            payHelper.release();
        }
        payHelper = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int pos) {
        // Changing the plan refreshes the discount and price texts at once; the amount charged is
        // read from the selection again when the dialog opens and when onChargeClick runs.
        payAdapter.setSelectedPosition(pos);
        discountText.setText(payAdapter.getSelected().getProvinces());
        payButton.setText(payAdapter.getSelected().getMoneySp(isVip));
    }

    /**
     * Pays for the selected VIP plan with coins or with the chosen payment type.
     */
    @Override
    public void onChargeClick(String type) {
        // "coin" pays from the in-app balance by plan id; any other type is passed to PayHelper as
        // the payment channel.
        if ("coin".equals(type)) {
            if (mContext != null) {
                buyVipWithCoin(payAdapter.getSelected().getId());
            }
        } else {
            if (payHelper != null) {
                CoinBean coinBean = new CoinBean();
                coinBean.setMoney(payAdapter.getSelected().getMoney());
                coinBean.setCoin(payAdapter.getSelected().getCoin());
                String money = payAdapter.getSelected().getMoney();
                // The order name is the plan name joined with the localized VIP word.
                String orderName = StringUtil.contact(payAdapter.getSelected().getName(),
                        WordUtil.getString(R.string.vip));
                // The extras form a query-string fragment of the shape
                // &uid=U&token=T&money=M&vipid=V, which carries the account, the amount and the
                // plan id with the order request.
                String extras = StringUtil.contact("&uid=", UserManager.getInstance().getUid(),
                        "&token=", UserManager.getInstance().getToken(),
                        "&money=", money, "&vipid=", payAdapter.getSelected().getId());
                payHelper.pay(type, money, orderName, extras);
            }
        }
    }

    public void buyVipWithCoin(String vipid) {
        UserApi.buyVipWithCoin(vipid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A successful coin purchase reloads the page, and the server message is shown in
                // every case, success or failure.
                if (code == 0 && info.length > 0) {
                    loadVipInfo();
                }
                ToastUtil.show(msg);
            }
        });
    }
}
