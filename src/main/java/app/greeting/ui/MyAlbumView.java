/*
 * Shows a paged, refreshable photo grid: the user's own album when userId is empty, or another
 * user's home photos when it is set. init wires up the list and adapter, plus an add-photo footer
 * for one's own album. loadData and pull-to-refresh request page 1, while load-more requests the
 * current page counter. Each response replaces the list on page 1 or appends to it otherwise, and
 * the counter advances only when photos arrive.
 */
package app.greeting.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.views.WrapRecyclerView;
import com.qualerel.main.R;
import com.qualerel.main.activity.PhotoDetailActivity;
import com.qualerel.main.bean.PhotoBean;

import app.main.adapter.PhotoAdapter;
import com.qualerel.common.views.BaseView;
import app.main.http.UserApi;
import base.BaseListAdapter;

import java.util.Arrays;
import java.util.List;

public class MyAlbumView extends BaseView implements OnRefreshLoadMoreListener, BaseListAdapter.ItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private PhotoAdapter adapter;
    private int page = 1;
    private View footerView;
    private String userId;

    /**
     * The two-argument form passes an empty id, which selects own-album mode.
     */
    public MyAlbumView(Context context, ViewGroup parentView) {
        super(context, parentView, "");
    }

    public MyAlbumView(Context context, ViewGroup parentView, String userId) {
        super(context, parentView, userId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_album;
    }

    @Override
    protected void setArgs(Object... args) {
        super.setArgs(args);
        // The id comes from the first constructor argument; an empty string means the own album
        // throughout this view.
        userId = (String) args[0];
    }

    @Override
    public void init() {
        refreshLayout = findViewById(R.id.swipeRefresh);
        recyclerView = findViewById(R.id.rv_list);
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(mContext, 0, 8, 8);
        itemOffsetDecoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(itemOffsetDecoration);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        adapter = new PhotoAdapter(mContext);
        // The adapter is told whether the album is the viewer's own, using the same empty-id test.
        adapter.setMe(TextUtils.isEmpty(userId));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Only the owner's own album gets the "add photo" footer
        if (footerView == null && TextUtils.isEmpty(userId)) {
            // The null check keeps a repeated init from adding a second footer.
            footerView = recyclerView.addFooterView(R.layout.item_my_wall_add);
            footerView.setOnClickListener(new AddPhotoClickListener(this));
        }
    }


    @Override
    public void loadData() {
        page = 1;
        loadPhotos(page);
    }

    private void loadPhotos(final int requestedPage) {
        if (TextUtils.isEmpty(userId)) {
            // Both branches handle the response the same way and differ only in the endpoint and
            // whether userId is sent.
            UserApi.getMyAlbum(requestedPage, new HttpCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish stops both the refresh and the load-more indicators, whichever of
                    // the two started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    // Arrays.toString joins the info strings into one bracketed, comma-separated
                    // text, so each element must itself be a JSON object for the result to parse
                    // as an array of photos.
                    List<PhotoBean> list = JSON.parseArray(Arrays.toString(info), PhotoBean.class);
                    if (null == list || list.isEmpty()) {
                        // An empty first page clears old photos. An empty later page leaves the
                        // list and the counter untouched, so the next load-more asks for the same
                        // page again.
                        if (requestedPage == 1) {
                            adapter.clearData();
                        }
                        return;
                    }
                    if (requestedPage == 1) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                    // The counter advances only after data arrives: page 1 with results sets it to
                    // 2, and the next load-more requests page 2.
                    page++;
                }
            });
        } else {
            UserApi.getHomePhoto(userId, requestedPage, new HttpCallback() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

                @Override
                public void onSuccess(int code, String msg, String[] info) {
                    List<PhotoBean> list = JSON.parseArray(Arrays.toString(info), PhotoBean.class);
                    if (null == list || list.isEmpty()) {
                        if (requestedPage == 1) {
                            adapter.clearData();
                        }
                        return;
                    }
                    if (requestedPage == 1) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }
                    page++;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Both request tags are cancelled before base teardown, whichever mode this view was in.
        UserApi.cancel("getMyAlbum");
        UserApi.cancel("getHomePhoto");
        super.onDestroy();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // The clicked position is looked up in the adapter to open the detail screen for that
        // photo.
        PhotoDetailActivity.forward(mContext, adapter.getItem(position));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadPhotos(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        loadPhotos(page);
    }
}
