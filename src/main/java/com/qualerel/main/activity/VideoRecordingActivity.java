/*
 * Shows a paged list of users fetched with LiveApi.getVideoRecording, with pull-to-refresh and
 * load-more; a row opens a chat room or runs a video-access check and then a chat-status check.
 * Every request goes through loadVideoList. Its callback reads the pageIndex field to decide
 * whether a page replaces or extends the adapter data, and then advances that field, so onRefresh
 * must reset the field to 1 before asking again. Load-more stays off until a reply brings 20 or
 * more rows.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import app.main.adapter.VideoRecordingAdapter;

import app.chat.ChatStatusChecker;
import app.live.http.LiveApi;
import app.im.MessageManager;
import app.helper.VideoAccessCallback;
import app.helper.VideoAccessHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Video recording activity.
 */
public class VideoRecordingActivity extends AbsActivity implements StatusAction,
        OnRefreshLoadMoreListener, VideoRecordingAdapter.VideoActionListener {
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VideoRecordingAdapter adapter;

    /**
     * Next page to request. It starts at 1 and is advanced only by a successful non-empty reply,
     * never by sending the request.
     */
    private int pageIndex = 1;

    private ChatStatusChecker chatStatusChecker;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, VideoRecordingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_activity;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.video_recording));
        setTitleBar(findViewById(R.id.common_title));
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);
        adapter = new VideoRecordingAdapter(mContext);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more is off until a reply shows a full page, so an empty or short first page never
        // offers it.
        refreshLayout.setEnableLoadMore(false);
        loadVideoList(1);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * The parameter shadows the field: the request uses the parameter, while the callback reads
     * and advances the field through VideoRecordingActivity.this.
     */
    private void loadVideoList(final int pageIndex) {
        // Taken before the request so the callback knows whether the list was empty when loading
        // began; a refresh over existing rows does not switch to the empty view on an empty or
        // failed reply.
        final boolean isFirstData = adapter == null || adapter.getData() == null
                || adapter.getData().size() < 1;
        LiveApi.getVideoRecording(pageIndex, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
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
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (info.length > 0) {
                        showComplete();
                        // Each entry of info is one JSON object string; Arrays.toString joins them
                        // as "[a, b]", which fastjson then parses as an ImUserBean array.
                        List<ImUserBean> userInfos = JSON.parseArray(Arrays.toString(info),
                                ImUserBean.class);
                        // A page of 20 or more rows means another may follow: for example, 20 rows
                        // turn load-more on and a later page of 7 turns it off.
                        refreshLayout.setEnableLoadMore(userInfos.size() >= 20);
                        if (userInfos.size() < 1 && VideoRecordingActivity.this.pageIndex == 1) {
                            adapter.setData(new ArrayList<>());
                            showEmpty();
                            return;
                        }
                        // The first page replaces the data and moves the field to 2; later pages
                        // append, so after pages 1 and 2 the next load-more asks for page 3.
                        if (VideoRecordingActivity.this.pageIndex == 1) {
                            adapter.setData(userInfos);
                            VideoRecordingActivity.this.pageIndex++;
                        } else {
                            VideoRecordingActivity.this.pageIndex++;
                            adapter.addData(userInfos);
                        }
                    } else {
                        if (VideoRecordingActivity.this.pageIndex == 1 && isFirstData) {
                            showEmpty();
                        }
                    }
                } else {
                    // A non-zero code always shows its message, but only an initially empty first
                    // page switches to the empty view.
                    if (VideoRecordingActivity.this.pageIndex == 1 && isFirstData) {
                        showEmpty();
                    }
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancels the pending list request by its tag before the base teardown runs.
        LiveApi.cancel("Live.VideoRecording");
        super.onDestroy();
    }

    @Override
    public void onItemClicks(ImUserBean userBean) {
        // Marks the user's messages as read before opening the chat room with the row's follow and
        // block flags.
        MessageManager.getInstance().markAllMessagesAsRead(userBean.getId(), true);
        ChatRoomActivity.forward(mContext, userBean, userBean.isFollowing(),
                userBean.isBlacking(), false);
    }

    @Override
    public void onItemVideo(ImUserBean userBean, int positions) {
        // The chat-status check runs only when VideoAccessHelper reports success; the checker is
        // created on first use, reused for later rows, and always called with the fixed value 1.
        VideoAccessHelper.getVideo(mContext, new VideoAccessCallback() {
            @Override
            public void onSuccess() {
                if (chatStatusChecker == null) {
                    chatStatusChecker = new ChatStatusChecker(mContext);
                }
                chatStatusChecker.checkChatStatus(userBean.getId(), 1, userBean);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        loadVideoList(pageIndex);
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // Resetting the field before the request makes the reply replace the list instead of
        // appending to it.
        pageIndex = 1;
        loadVideoList(1);
    }
}
