/*
 * Lets the user pick how to pay for a VIP plan. The caller sets the plan, the pay methods, the
 * coin name and the listener before the fragment is shown. onCreateView titles the dialog with the
 * plan's name and money, shows its coin price and lists the methods in a CoinPayAdapter. Tapping a
 * row moves the adapter's selection; tapping pay closes the dialog and hands the selected method's
 * id to the listener.
 */
package maindialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.bean.CoinPayBean;
import com.qualerel.main.R;
import com.qualerel.main.bean.VipBuyBean;

import java.util.ArrayList;
import java.util.List;

import app.main.adapter.CoinPayAdapter;
import base.BaseListAdapter;

/**
 * Pays for a VIP plan: with coins (its price in coins) or one of the pay methods; the chosen
 * method's id goes to the listener.
 */
public class BuyVipPayDialog extends DialogFragment implements BaseListAdapter.ItemClickListener {

    /**
     * Read in onCreateView without a null check, so it must be set before the view is created.
     */
    private VipBuyBean vipBuyBean;
    private List<CoinPayBean> payList;
    private String coinName;
    private BuyVipPayListener actionListener;
    private CoinPayAdapter adapter;

    public void setVipBuyBean(VipBuyBean vipBuyBean) {
        this.vipBuyBean = vipBuyBean;
    }

    public void setPayList(List<CoinPayBean> payList) {
        this.payList = payList;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public void setActionListener(BuyVipPayListener actionListener) {
        this.actionListener = actionListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title joins name and money with one space, so a plan "Month" at "30" reads "Month
        // 30". The coin price line is formatted by vip_coin_price from the coin count and
        // coinName.
        View view = inflater.inflate(R.layout.dialog_buy_vip_pay, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(vipBuyBean.getName() + " " + vipBuyBean.getMoneys());
        ((TextView) view.findViewById(R.id.coin_price)).setText(getString(R.string.vip_coin_price, vipBuyBean.getCoin(), coinName));
        RecyclerView recycler = view.findViewById(R.id.pay_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CoinPayAdapter(requireContext());
        // The fragment itself is the row listener, so onItemClick below receives every tap.
        adapter.setOnItemClickListener(this);
        recycler.setAdapter(adapter);
        // A missing pay list shows as an empty list instead of failing; the pay button then
        // reports nothing.
        adapter.setData(payList == null ? new ArrayList<>() : payList);
        view.findViewById(R.id.btn_pay).setOnClickListener(v -> {
            // The dialog closes on every press, even when nothing is reported.
            dismiss();
            if (actionListener != null && adapter.getItemCount() > 0) {
                // The id comes from the row at the adapter's selectedPosition, so that field must
                // point inside the list whenever the list has rows.
                actionListener.onChargeClick(adapter.getItem(adapter.selectedPosition).getId());
            }
        });
        return view;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Only the selection moves here. notifyDataSetChanged then rebinds every row against the
        // new selection.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * type receives the chosen CoinPayBean's id.
     */
    public interface BuyVipPayListener {
        void onChargeClick(String type);
    }
}
