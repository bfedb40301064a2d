/*
 * Wires a SmartRefreshLayout around a RecyclerView and an empty-state container, and turns its
 * pull-to-refresh and load-more gestures into page requests. A DataHelper supplies the adapter,
 * sends each page's request and turns the answer's info texts into items. This view then fills the
 * adapter, keeps the page count and hands back success or failure. setDataHelper must run before
 * initData or any gesture, because load uses both the helper and its adapter.
 */
package com.qualerel.common.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.R;
import com.qualerel.common.http.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import base.BaseDataAdapter;

/**
 * A paged list that loads itself through its DataHelper: initData() and a pull load page 1,
 * load-more the next page; an empty first page shows the empty layout.
 */
public class CommonRefreshView extends FrameLayout implements OnRefreshLoadMoreListener {

    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout emptyContainer;
    private DataHelper dataHelper;
    private BaseDataAdapter adapter;
    /**
     * The last page that loaded. It moves only on success, so a failed load-more asks for the same
     * page again next time, and a refresh puts it back to 1.
     */
    private int page = 1;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_refresh, this, true);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyContainer = findViewById(R.id.empty_container);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    /**
     * Replaces whatever empty layout was set before; the container's visibility is left to the
     * first-page result.
     */
    public void setEmptyLayoutId(int layoutId) {
        emptyContainer.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, emptyContainer, true);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        this.dataHelper = dataHelper;
        adapter = dataHelper.getAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void initData() {
        load(1);
    }

    @SuppressWarnings("unchecked")
    private void load(int requestedPage) {
        dataHelper.loadData(requestedPage, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A nonzero code and a null list from processData are both treated as failure,
                // while an empty list counts as a success.
                List list = code == 0 ? dataHelper.processData(info) : null;
                if (list == null) {
                    com.qualerel.common.utils.ToastUtil.show(msg);
                    if (requestedPage == 1) {
                        dataHelper.onRefreshFailure();
                    } else {
                        dataHelper.onLoadMoreFailure();
                    }
                    return;
                }
                page = requestedPage;
                if (requestedPage == 1) {
                    adapter.setData(list);
                    // Only page 1 decides the empty layout; a load-more never hides or shows it.
                    emptyContainer.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    dataHelper.onRefreshSuccess(list, list.size());
                } else {
                    // Later pages are appended to what the adapter already holds.
                    adapter.addData(list);
                    dataHelper.onLoadMoreSuccess(list, list.size());
                }
            }

            @Override
            public void onError() {
                // super shows the generic load-failure toast before the helper hears of the
                // failure.
                super.onError();
                if (requestedPage == 1) {
                    dataHelper.onRefreshFailure();
                } else {
                    dataHelper.onLoadMoreFailure();
                }
            }

            @Override
            public void onFinish() {
                // Both are closed because the callback does not track which gesture started the
                // load; onFinish runs after success and error alike.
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
        // Example: after pages 1 and 2 have loaded, page is 2, so the next load-more asks for 3.
        load(page + 1);
    }

    public interface DataHelper<T> {
        BaseDataAdapter<T> getAdapter();

        void loadData(int page, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int count);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> list, int count);

        void onLoadMoreFailure();
    }
}
