/*
 * Shows a paged list of invited users fetched with LiveApi.getAgentList inside a pull-to-refresh
 * list. initView builds the adapter and requests the first page; pull-down resets pageIndex to 1
 * and pull-up reuses it, and both go through loadAgents. pageIndex is shared state: each
 * successful non-empty response advances it by one, so it names the page the next load-more
 * fetches. The empty-status view is only used while the adapter holds no rows, and the list
 * request is cancelled by its tag in onDestroy.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import app.live.http.LiveApi;
import app.main.adapter.InvitationAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ================================================
 * MyInvitationActivity(我的邀请)
 * <p>
 * ================================================
 */
public class MyInvitationActivity extends AbsActivity implements StatusAction, OnRefreshLoadMoreListener {

    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private InvitationAdapter adapter;
    //接口页码
    private int pageIndex = 1;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyInvitationActivity.class));
    }

    /**
     * 获取我邀请的用户
     **/
    private void loadAgents(int page) {
        // Decided before the request is sent, so the callback judges by the list state at request
        // time; refreshing an already filled list keeps its rows instead of switching to the empty
        // view.
        boolean showStatus = false;
        //没有数据时才展示提示状态
        if (adapter == null || adapter.getData() == null ||
                adapter.getData().size() < 1) {
            showStatus = true;
        }
        // Copied into a final local because the anonymous callback can only capture effectively
        // final variables.
        boolean finalShowStatus = showStatus;
        LiveApi.getAgentList(page, new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                // Both spinners are stopped because the same callback serves pull-down refresh and
                // pull-up load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(int code, String msg, String[] data) {
                if (code == 0) {
                    if (data.length > 0) {
                        // Each row arrives as a JSON string; Arrays.toString joins them as "[a,
                        // b]", which fastjson parses as one array of ImUserBean.
                        List<ImUserBean> list = JSON.parseArray(Arrays.toString(data), ImUserBean.class);
                        // A full page is taken as 20 rows: 20 or more keeps pull-up enabled, while
                        // fewer, e.g. 7, disables it as the last page.
                        refreshLayout.setEnableLoadMore(list.size() >= 20);
                        if (list.size() < 1 && pageIndex == 1) {
                            adapter.setData(new ArrayList<>());
                            showEmpty();
                        } else {
                            showComplete();
                            // The first page replaces the adapter contents, so a refresh drops
                            // earlier pages; later pages are appended. pageIndex then advances,
                            // e.g. from 1 to 2 after the first load.
                            if (pageIndex == 1) {
                                adapter.setData(list);
                                pageIndex++;
                            } else {
                                pageIndex++;
                                adapter.addData(list);
                            }
                        }
                    } else {
                        // An empty reply only shows the empty view for the first page and only if
                        // the list was empty at request time; an empty later page leaves the rows
                        // as they are.
                        if (pageIndex == 1) {
                            if (finalShowStatus) {
                                showEmpty();
                            }
                        }
                    }
                } else {
                    if (pageIndex == 1) {
                        if (finalShowStatus) {
                            showEmpty();
                        }
                    }
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.my_invitation));
        setTitleBar(findViewById(R.id.common_title));
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);
        adapter = new InvitationAdapter(mContext);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until a response returns a full page of 20.
        refreshLayout.setEnableLoadMore(false);
        loadAgents(pageIndex);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onDestroy() {
        LiveApi.cancel("agent.getAgentList");
        super.onDestroy();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex was already advanced by the previous successful load, so this fetches the next
        // page.
        loadAgents(pageIndex);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the current rows instead of appending.
        pageIndex = 1;
        loadAgents(pageIndex);
    }
}
