/*
 * Pages through the users who tempted the current user, with pull-to-refresh and load-more from a
 * SmartRefreshLayout and an empty or content state in a StatusLayout. load fetches one page: page
 * 1 replaces the adapter's data and later pages append to it. The page field advances only when a
 * page brings items, so onLoadMore asks for the page after the last non-empty one. The list
 * request is cancelled by name in onDestroy.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Arrays;
import java.util.List;

import app.main.adapter.TemptingMeAdapter;
import app.main.http.UserApi;

/**
 * The users who tempted me, 20 a page; the empty state when there are none.
 */
public class TemptingMeActivity extends AbsActivity implements StatusAction, OnRefreshLoadMoreListener {

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private TemptingMeAdapter adapter;
    /**
     * The last page that returned items; starts at 1 to match the first load.
     */
    private int page = 1;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, TemptingMeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.heartwarming_for_me));
        setTitleBar(findViewById(R.id.common_title));
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        RecyclerView recyclerView = findViewById(R.id.rv_status_list);
        adapter = new TemptingMeAdapter(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until a loaded page comes back full.
        refreshLayout.setEnableLoadMore(false);
        load(1);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    private void load(int requestedPage) {
        UserApi.getTemptingList(requestedPage, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    com.qualerel.common.utils.ToastUtil.show(msg);
                    return;
                }
                List<ImUserBean> list = JSON.parseArray(Arrays.toString(info), ImUserBean.class);
                // A page of 20 or more means more may follow; e.g. 20 items enable load-more, 7
                // disable it.
                refreshLayout.setEnableLoadMore(list.size() >= 20);
                if (requestedPage == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                if (!list.isEmpty()) {
                    // An empty page leaves page unchanged, so a later load-more asks for the same
                    // page number again rather than skipping one.
                    page = requestedPage;
                }
                // The state is judged on the whole adapter, so an empty later page still shows the
                // earlier items.
                if (adapter.getItemCount() == 0) {
                    showEmpty();
                } else {
                    showComplete();
                }
            }

            @Override
            public void onFinish() {
                // Both spinners are finished, since this one callback serves refresh and load-more
                // alike.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        load(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        load(page + 1);
    }

    @Override
    protected void onDestroy() {
        UserApi.cancel("getTemptingList");
        super.onDestroy();
    }
}
