/*
 * Robolectric tests for the money screens: the wallet, its detail tabs, points withdrawal and
 * exchange, coin top-ups and VIP purchase. Each test signs in a fresh user, sets up a screen,
 * waits for server values to show, then drives dialogs and builds the activities whose start
 * intents it captures. PaySdk.setPaid decides whether payments succeed, and PaidEvents counts
 * VipPaidEvent posts on the default EventBus. balance reads the stored figure, so screen values
 * can be checked against the server.
 */
package com.qualerel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualerel.common.activity.WebViewActivity;
import com.qualerel.main.activity.MyCoinActivity;
import com.qualerel.main.activity.MyPointsActivity;
import com.qualerel.main.activity.VipActivity;
import com.qualerel.main.activity.WalletActivity;
import com.qualerel.main.activity.WalletDetailActivity;
import com.qualerel.main.activity.WithdrawalPointsActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import config.AgreementUrls;
import config.UserManager;
import event.VipPaidEvent;
import paysdk.PaySdk;

public class WalletTest extends AppTestBase {

    private String[] user;

    /**
     * "votes" is read from User.GetProfit and every other field from User.GetBaseInfo, taking the
     * named key from the first info object, e.g. "coin" or "isvip".
     */
    private String balance(String field) {
        String service = field.equals("votes") ? "User.GetProfit" : "User.GetBaseInfo";
        return api(user[0], user[1], service).getJSONArray("info").getJSONObject(0).getString(field);
    }

    @Test
    public void theWalletShowsTheBalanceAndItsRowsOpenTheirScreens() {
        user = signIn(1);
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // A new user's coin balance shows 0, and each of the three buttons must start its own
        // screen.
        waitFor("the balance", () -> "0".contentEquals(((TextView) a.findViewById(R.id.coin)).getText()));
        click(a.findViewById(R.id.btn_charge));
        waitForStarted(MyCoinActivity.class);
        click(a.findViewById(R.id.btn_detail));
        waitForStarted(WalletDetailActivity.class);
        click(a.findViewById(R.id.btn_profit));
        waitForStarted(MyPointsActivity.class);
    }

    @Test
    public void walletDetailBuildsEachWebTabOnFirstVisit() {
        signIn(1);
        WalletDetailActivity a = Robolectric.buildActivity(WalletDetailActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        WebView expend = ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.webView);
        // The first tab's WebView exists right after setup and loads the stub server's url joined
        // to meHtmlUrl.
        assertEquals(server.url() + AgreementUrls.meHtmlUrl, shadowOf(expend).getLastLoadedUrl());
        // The second page has no children until it is selected; only then is its WebView built and
        // loaded with incomeHtmlUrl.
        assertEquals(0, ((ViewGroup) pager.getChildAt(1)).getChildCount());
        pager.setCurrentItem(1);
        WebView income = ((ViewGroup) pager.getChildAt(1)).findViewById(R.id.webView);
        assertEquals(server.url() + AgreementUrls.incomeHtmlUrl, shadowOf(income).getLastLoadedUrl());
    }

    @Test
    public void pointsAreCashedThroughTheConfirmedWithdrawal() {
        user = signIn(1);
        ActivityController<MyPointsActivity> controller = Robolectric.buildActivity(MyPointsActivity.class).setup();
        MyPointsActivity a = controller.get();
        TextView balance = a.findViewById(R.id.points_balance);
        // A new user starts here with 1000 points.
        waitFor("the balance", () -> "1000".contentEquals(balance.getText()));
        click(a.findViewById(R.id.btn_right));
        // The right-hand button opens a dialog whose message must contain the withdrawal wording.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString().contains("提现"));
        click(a.findViewById(R.id.points_details));
        // Unlike the wallet detail tabs, this url is passed as it stands and is not joined to the
        // server url.
        assertEquals(AgreementUrls.pointsDetailsUrl, waitForStarted(WebViewActivity.class).getStringExtra("url"));

        View page = ((ViewGroup) ((ViewPager) a.findViewById(R.id.viewPager)).getChildAt(0));
        // Confirming before an amount is chosen only shows the points_choose_amount toast; after
        // the first amount is chosen, the same button starts WithdrawalPointsActivity.
        click(page.findViewById(R.id.btn_confirm));
        assertEquals(a.getString(R.string.points_choose_amount), toast());
        click(laidOut(page.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView);
        click(page.findViewById(R.id.btn_confirm));
        Intent form = waitForStarted(WithdrawalPointsActivity.class);
        WithdrawalPointsActivity w = Robolectric.buildActivity(WithdrawalPointsActivity.class, form).setup().get();
        // The captured intent builds the form, which shows ¥10 for the first amount.
        assertEquals("¥10", ((TextView) w.findViewById(R.id.amount)).getText().toString());
        // Two confirms are needed: the form's own button, then the dialog it opens. The form then
        // finishes and the server's votes read 0.
        click(w.findViewById(R.id.btn_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor("the withdrawal", w::isFinishing);
        assertEquals("0", balance("votes"));
        // Pausing and resuming the still-open points screen makes it reload and show 0.
        controller.pause().resume();
        waitFor("the new balance", () -> "0".contentEquals(balance.getText()));
    }

    @Test
    public void anExchangeOnTheSecondTabLeavesItTheNewBalance() {
        user = signIn(1);
        ActivityController<MyPointsActivity> controller = Robolectric.buildActivity(MyPointsActivity.class).setup();
        MyPointsActivity a = controller.get();
        waitFor("the balance", () -> "1000".contentEquals(((TextView) a.findViewById(R.id.points_balance)).getText()));
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        View page = pager.getChildAt(1);
        click(laidOut(page.findViewById(R.id.recycler)).findViewHolderForAdapterPosition(0).itemView);
        click(page.findViewById(R.id.btn_confirm));
        Intent form = waitForStarted(WithdrawalPointsActivity.class);
        // The second tab exchanges points rather than withdrawing, so its intent carries money as
        // false; the default of true means a missing extra fails this check.
        assertFalse(form.getBooleanExtra("money", true));
        WithdrawalPointsActivity w = Robolectric.buildActivity(WithdrawalPointsActivity.class, form).setup().get();
        click(w.findViewById(R.id.btn_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor("the exchange", w::isFinishing);
        controller.pause().resume();
        // After the exchange and a resume the balance reads 900, so the first exchange item took
        // 100 of the 1000 points.
        waitFor("the new balance", () -> "900".contentEquals(((TextView) a.findViewById(R.id.points_balance)).getText()));
        click(page.findViewById(R.id.btn_confirm));
        // The tab keeps its choice, and the next form receives the new 900 as its votes extra.
        assertEquals("900", waitForStarted(WithdrawalPointsActivity.class).getStringExtra("votes"));
    }

    @Test
    public void coinsArePaidThroughThePaySdkOnlyWhenItPays() {
        user = signIn(1);
        MyCoinActivity a = Robolectric.buildActivity(MyCoinActivity.class).setup().get();
        // Four packages and two pay methods are listed, and clicking position 1 marks its coin_bg
        // as selected.
        waitFor("the packages", () -> ((RecyclerView) a.findViewById(R.id.coin_recycler)).getAdapter().getItemCount() == 4);
        RecyclerView coins = laidOut(a.findViewById(R.id.coin_recycler));
        click(coins.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(coins.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.coin_bg).isSelected());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.pay_recycler)).getAdapter().getItemCount());
        // While PaySdk does not pay, the charge and confirm end in a pay_failed message, and the
        // server's coin balance stays 0.
        click(a.findViewById(R.id.btn_charge));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor("the unpaid answer", () -> a.getString(R.string.pay_failed).contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText()));
        assertEquals("0", balance("coin"));
        // Once PaySdk pays, the same steps end in pay_success; after that dialog is closed the
        // coin view reads 320, the coins the package at position 1 adds to a zero balance.
        PaySdk.setPaid(true);
        click(a.findViewById(R.id.btn_charge));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor("the paid answer", () -> a.getString(R.string.pay_success).contentEquals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText()));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        waitFor("the new balance", () -> "320".contentEquals(((TextView) a.findViewById(R.id.coin)).getText()));
    }

    public static class PaidEvents {
        int count;

        @Subscribe
        public void onPaid(VipPaidEvent event) {
            count++;
        }
    }

    @Test
    public void vipPlansAreChosenAndPaidAfterThePrivacy() {
        user = signIn(1);
        VipActivity a = Robolectric.buildActivity(VipActivity.class).setup().get();
        TextView pay = a.findViewById(R.id.vip_pay_bt);
        // The plan preselected on load shows ¥68 with ¥67 saved; picking the first plan changes
        // these to ¥30 and ¥15.
        waitFor("the plans", () -> "立即开通 ¥68".contentEquals(pay.getText()));
        assertEquals("立省¥67", ((TextView) a.findViewById(R.id.vip_discount_copy)).getText().toString());
        RecyclerView plans = laidOut(a.findViewById(R.id.pay_recycler));
        click(plans.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("立即开通 ¥30", pay.getText().toString());
        assertEquals("立省¥15", ((TextView) a.findViewById(R.id.vip_discount_copy)).getText().toString());

        // The first pay click opens a dialog that must be confirmed before BuyVipPayDialogFragment
        // appears; with PaySdk not paying, its pay button ends in the 余额不足 toast.
        click(pay);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        DialogFragment payDialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BuyVipPayDialogFragment");
        click(payDialog.getView().findViewById(R.id.btn_pay));
        waitForToast("余额不足");

        // The counter is registered before payments are turned on, so the paid event cannot be
        // missed.
        PaidEvents events = new PaidEvents();
        EventBus.getDefault().register(events);
        PaySdk.setPaid(true);
        // This time the fragment is looked up with no confirm dialog clicked first; pay method 1
        // is chosen and paid.
        click(pay);
        payDialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BuyVipPayDialogFragment");
        RecyclerView methods = laidOut(payDialog.getView().findViewById(R.id.pay_recycler));
        click(methods.findViewHolderForAdapterPosition(1).itemView);
        click(payDialog.getView().findViewById(R.id.btn_pay));
        // Both one paid event and UserManager reporting VIP are required. The counter is then
        // unregistered so it does not outlive the test, and the server must report isvip as "1".
        waitFor("the paid VIP", () -> events.count == 1 && UserManager.getInstance().isVip());
        EventBus.getDefault().unregister(events);
        assertEquals("1", balance("isvip"));
    }
}
