/*
 * Loads a paged list of users from LiveApi.getVideoRecording into VideoRecordingAdapter inside a
 * pull-to-refresh layout, with a StatusLayout for the empty state. The page field holds the next
 * page to request: refresh resets it to 1 so the response replaces the rows, while load-more
 * requests the current value and appends. Tapping a user marks their messages read and opens the
 * chat room; the video action first passes VideoAccessHelper and then runs a ChatStatusChecker.
 */
package app.greeting.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.StatusLayout;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import app.chat.ChatStatusChecker;
import app.helper.VideoAccessCallback;
import app.helper.VideoAccessHelper;
import app.im.MessageManager;
import app.live.http.LiveApi;
import app.main.adapter.VideoRecordingAdapter;
import app.status.StatusLayoutHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 视频记录用户列表
 */
public class VideoRecordingListFragment extends LazyPage implements StatusAction, OnRefreshLoadMoreListener, VideoRecordingAdapter.VideoActionListener {

    /**
     * Next page to fetch; starts at 1 and advances after each non-empty parsed response, so the
     * callback checks this field rather than the requested page.
     */
    private int page = 1;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private VideoRecordingAdapter adapter;
    /**
     * Created on the first video action and reused afterwards.
     */
    private ChatStatusChecker chatStatusHelper;

    public VideoRecordingListFragment(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.status_fragment;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return this.statusLayout;
    }

    @Override
    public void init() {
        statusLayout = findViewById(R.id.hl_status_hint);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter  = new VideoRecordingAdapter(mContext);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Load-more stays off until a response returns a full page.
        refreshLayout.setEnableLoadMore(false);
        loadVideoRecordings(1);
    }

    @Override
    public void onDestroy() {
        // Cancels the outstanding request tagged for this list so its callback no longer reaches
        // views after destruction.
        LiveApi.cancel("Live.VideoRecording");
        super.onDestroy();
    }

    private void loadVideoRecordings(int requestedPage) {
        // Computed before the request: true only while the list is empty, so a failed page-1
        // reload keeps existing rows instead of showing the empty state.
        boolean showLoading = adapter == null || adapter.getData() == null || adapter.getData().size() < 1;
        LiveApi.getVideoRecording(requestedPage, new HttpCallback() {
            @Override
            public void onError() {
                super.onError();
                // Both onError and onFinish stop the refresh and load-more animations.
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
                        // Arrays.toString wraps the strings as "[a, b]", which parses as a JSON
                        // array when each element is a JSON object.
                        List<ImUserBean> list = JSON.parseArray(Arrays.toString(info), ImUserBean.class);
                        // A full page of 20 means more may follow: 20 rows enable load-more, 13
                        // disable it.
                        refreshLayout.setEnableLoadMore(list.size() >= 20);
                        if (list.size() < 1 && page == 1) {
                            adapter.setData(new ArrayList<>());
                            showEmpty();
                            return;
                        }
                        // Page 1 replaces the rows and later pages append; in both cases page
                        // advances so the next load-more fetches the following page.
                        if (page == 1) {
                            adapter.setData(list);
                            page++;
                        } else {
                            page++;
                            adapter.addData(list);
                        }
                    } else {
                        // An empty response shows the empty state only for a first page with
                        // nothing on screen.
                        if (page == 1 && showLoading) {
                            showEmpty();
                        }
                    }
                } else {
                    if (page == 1 && showLoading) {
                        showEmpty();
                    }
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Override
    public void showLayout(int imgResId, int textResId, StatusLayout.OnRetryListener listener) {
        // Each StatusAction method delegates to StatusLayoutHelper with this fragment.
        StatusLayoutHelper.showLayout(this, imgResId, textResId, listener);
    }

    @Override
    public void showLayout(Drawable drawable, CharSequence text, StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showLayout(this, drawable, text, listener);
    }

    @Override
    public void showLoading(int tipsId) {
        StatusLayoutHelper.showLoading(this, tipsId);
    }

    @Override
    public void showComplete() {
        StatusLayoutHelper.showComplete(this);
    }

    @Override
    public void showEmpty() {
        StatusLayoutHelper.showEmpty(this);
    }

    @Override
    public void showError(StatusLayout.OnRetryListener listener) {
        StatusLayoutHelper.showError(this, listener);
    }

    @Override
    public void onItemClicks(ImUserBean bean) {
        // Unread messages from this user are cleared before the chat opens.
        MessageManager.getInstance().markAllMessagesAsRead(bean.getId(), true);
        ChatRoomActivity.forward(mContext, bean, bean.isFollowing(), bean.isBlacking(), false);
    }

    @Override
    public void onItemVideo(ImUserBean info, int position) {
        VideoAccessHelper.getVideo(mContext, new VideoAccessCallback() {
            @Override
            public void onSuccess() {
                if (chatStatusHelper == null) {
                    chatStatusHelper = new ChatStatusChecker(mContext);
                }
                chatStatusHelper.checkChatStatus(info.getId(), 1, info);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page already points at the page after the last successful load.
        loadVideoRecordings(page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the rows instead of appending.
        page = 1;
        loadVideoRecordings(page);
    }
}
