/*
 * Lists point amounts in a three-column grid, keeps the tapped one as selected, and on confirm
 * hands that item, the votes string and the money flag to WithdrawalPointsActivity. The list and
 * flags come in through the constructor. loadData puts the list into the adapter, and setVotes can
 * change the votes value sent on a later confirm.
 */
package app.greeting.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.BaseView;
import com.qualerel.main.R;
import com.qualerel.main.activity.WithdrawalPointsActivity;
import com.qualerel.main.bean.PointListBean;

import java.util.List;

import app.main.adapter.PointsAdapter;
import base.BaseListAdapter;

/**
 * A tab of the points screen: the amounts the points can be cashed for (money) or exchanged for;
 * the chosen one goes on to WithdrawalPointsActivity.
 */
public class PointListPage extends BaseView implements BaseListAdapter.ItemClickListener {

    private List<PointListBean> list;
    private String votes;
    /**
     * true for cashing out, false for an exchange; passed both to the adapter and on to
     * WithdrawalPointsActivity.
     */
    private boolean money;
    private PointsAdapter adapter;

    public PointListPage(Context context, ViewGroup parentView, List<PointListBean> list, String votes, boolean money) {
        super(context, parentView, list, votes, money);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setArgs(Object... args) {
        list = (List<PointListBean>) args[0];
        votes = (String) args[1];
        // args follow the constructor's order: list, votes, money.
        money = (boolean) args[2];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_point_list;
    }

    @Override
    public void init() {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        ItemOffsetDecoration decoration = new ItemOffsetDecoration(mContext, 0, 8, 8);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(decoration);
        adapter = new PointsAdapter(mContext);
        adapter.setMoney(money);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    @Override
    public void loadData() {
        // The list reaches the adapter only here, not in init, so the grid stays empty until
        // loadData is called.
        adapter.setData(list);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        adapter.setSelectedPosition(position);
        // Redraws every row, since both the old and the new selected rows can change.
        adapter.notifyDataSetChanged();
    }

    private void confirm() {
        PointListBean bean = adapter.getSelectedData();
        // Nothing is selected until an item is tapped; until then confirm only shows a hint and
        // opens nothing.
        if (bean == null) {
            ToastUtil.show(R.string.points_choose_amount);
            return;
        }
        // votes is read at click time, so a value set through setVotes after construction is the
        // one sent.
        WithdrawalPointsActivity.forward(mContext, bean, votes, money);
    }
}
