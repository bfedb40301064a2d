/*
 * Confirm screen for turning a chosen points package into cash or an exchange, with the money flag
 * choosing which. forward copies the package's id, displayed amount and points cost plus the
 * current balance into the intent, and initView reads them back into fields and labels. Tapping
 * confirm opens a WithdrawalDialog quoting the cost and amount. Confirming it posts the package id
 * with the money flag, and the screen closes only on code 0.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;

import app.dialog.AgreementEvent;
import app.main.http.UserApi;
import dialogs.WithdrawalDialog;

/**
 * Cashing (money) or exchanging the chosen amount of points: what it gives, what it takes, and a
 * confirm before it is sent.
 */
public class WithdrawalPointsActivity extends AbsActivity {

    private String id;
    private String amount;
    private String integral;
    /**
     * True for cash, false for an exchange; it picks the title and is sent with the request.
     */
    private boolean money;

    public static void forward(Context context, com.qualerel.main.bean.PointListBean bean, String votes, boolean money) {
        // The amount shown comes from getCoinText with the same money flag, so it matches the mode
        // this screen opens in.
        context.startActivity(new Intent(context, WithdrawalPointsActivity.class).putExtra("id", bean.getId())
                .putExtra("amount", bean.getCoinText(money)).putExtra("integral", bean.getIntegral())
                .putExtra("votes", votes).putExtra("money", money));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_points;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        amount = intent.getStringExtra("amount");
        integral = intent.getStringExtra("integral");
        // A missing extra falls back to the cash mode.
        money = intent.getBooleanExtra("money", true);
        setTitleText(getString(money ? R.string.withdrawal_of_points : R.string.points_exchange));
        setTitleBar(findViewById(R.id.common_title));
        ((TextView) findViewById(R.id.amount)).setText(amount);
        ((TextView) findViewById(R.id.integral)).setText(getString(R.string.points_cost, integral));
        ((TextView) findViewById(R.id.balance)).setText(getString(R.string.points_balance, intent.getStringExtra("votes")));
        setOnClickListener(R.id.btn_confirm);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, WithdrawalPointsActivityClosure::new);
    }

    static void handleClick(WithdrawalPointsActivity activity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.btn_confirm) {
            // The message is filled with the points cost first and the amount second, in that
            // order of format arguments.
            new WithdrawalDialog(activity).setMessage(activity.getString(R.string.withdrawal_dialog_message, activity.integral, activity.amount))
                    .setListener(new WithdrawalPointsActivityConfirmListener(activity)).show();
        }
    }

    static void handleDialogConfirm(WithdrawalPointsActivity activity, AgreementEvent dialog) {
        // Only the package id and mode go to the server; the amount and balance here are for
        // display only.
        UserApi.setCash(activity.id, activity.money, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    activity.finish();
                }
            }
        });
    }
}
