/*
 * Shows one user's fans as a paged list inside a CommonRefreshView. The user id comes from setArgs
 * and must be set before init, which compares it with the logged-in user to pick the empty layout.
 * The data helper builds a single FollowListAdapter on first use, fetches each page through
 * UserApi.getFansList for that id, and parses the response into UserBean objects. Follow-state
 * changes arrive over EventBus: the view registers in init, and in onDestroy it unregisters and
 * cancels the pending fans request.
 */
package com.qualerel.main.activity;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.custom.CommonRefreshView;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.main.R;

import app.main.adapter.FollowListAdapter;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import config.UserManager;

import app.main.http.UserApi;

import com.qualerel.common.views.BaseView;

import event.FollowEvent;

/**
 * 粉丝列表
 */
public class FansListView extends BaseView implements FollowListAdapter.OnFollowActionListener {

    private String uid;
    private CommonRefreshView refreshView;
    private FollowListAdapter adapter;

    public FansListView(Context context, ViewGroup parentView, String pageInfo) {
        super(context, parentView, pageInfo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_follow;
    }

    @Override
    protected void setArgs(Object... args) {
        // An empty args array or a first argument that is not a String throws here.
        uid = (String) args[0];
    }

    @Override
    public void init() {
        refreshView = findViewById(R.id.refreshView);
        // uid must already be non-null, or equals throws. Viewing your own fans gets a different
        // empty-state layout from viewing another user's fans.
        if (uid.equals(UserManager.getInstance().getUid())){//查看自己的粉丝
            refreshView.setEmptyLayoutId(R.layout.view_no_data_fans);
        }else {
            refreshView.setEmptyLayoutId(R.layout.view_no_data_fans_2);
        }

        refreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<UserBean>() {

            @Override
            public base.BaseDataAdapter<UserBean> getAdapter() {
                // The adapter is created once and reused, so every later call returns the same
                // instance that onFollowEvent updates.
                if (adapter == null) {
                    adapter = new FollowListAdapter(mContext);
                    adapter.setActionListener(FansListView.this);
                }
                return adapter;
            }

            @Override
            public void loadData(int page, HttpCallback callback) {
                UserApi.getFansList(uid, page, callback);
            }

            @Override
            public List<UserBean> processData(String[] info) {
                // Arrays.toString joins the items as "[a, b]", which turns the response strings
                // into one JSON array text for fastjson. For example, two objects {x} and {y}
                // become "[{x}, {y}]", and an empty array becomes "[]", giving an empty list.
                return JSON.parseArray(Arrays.toString(info), UserBean.class);
            }

            @Override
            public void onRefreshSuccess(List<UserBean> list, int count) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<UserBean> list, int count) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // The check stops a repeated init from registering twice, which EventBus rejects by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void loadData() {
        // The data load starts first, then the flags are set; setChanged is reset to false on every
        // load.
        refreshView.initData();
        setShowed(true);
        setChanged(false);
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Drops any outstanding request with the tag "getFansList" before the base teardown runs.
        UserApi.cancel("getFansList");
        super.onDestroy();
    }


    @Override
    public void onItemClick(UserBean bean) {
        RouteUtil.forwardUserHome(bean.getId());
    }

    @Override
    public void onFollowClick(UserBean bean) {
        // No callback is passed, so this method does not change the row itself; rows change only
        // through onFollowEvent.
        CommonHttpUtil.setAttention(bean.getId(), null);
    }

    /**
     * 关注状态发生改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(FollowEvent e) {
        // Events that arrive before getAdapter has first run are ignored. Otherwise the view is
        // marked changed and the matching row gets the new follow state.
        if (adapter != null) {
            setChanged(true);
            adapter.updateItem(e.getToUid(), e.getIsAttention());
        }
    }
}
