/*
 * Lists TaskCenterBean tasks with an icon, name, reward text and a button whose look depends on
 * the task status. Tapping the button of an unfinished task passes its path string to routeByKey,
 * which maps it to a screen. The value given to setAuth decides whether the auth path leads to the
 * authenticity screen or the edit screen. It is read only at tap time, so it must be set before
 * the user taps.
 */
package app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.dynamic.activity.DynamicPublishActivity;
import com.qualerel.main.R;
import com.qualerel.main.activity.AuthActivity;
import com.qualerel.main.activity.MainActivity;
import com.qualerel.main.bean.TaskCenterBean;
import com.qualerel.one.activity.MatchAnchorActivity;

import base.BaseListAdapter;

public class TaskAdapter extends BaseListAdapter<TaskCenterBean> {
    // 任务路径关键字
    private final String headKey, authKey, followKey, indexKey,
            releaseDynamicKey, listDynamicKey, videoKey, voiceKey;

    /**
     * Defaults to 0, which sends the auth task to the authenticity screen until setAuth gives
     * another value.
     */
    private int authType;

    public TaskAdapter(@NonNull Context context) {
        super(context);
        headKey = "head";
        authKey = "auth";
        followKey = "follow";
        indexKey = "index";
        releaseDynamicKey = "release_dynamic";
        listDynamicKey = "list_dynamic";
        videoKey = "video";
        voiceKey = "voice";
    }

    /**
     * Only 0 means authenticity; any other value, for example 1, opens the edit screen.
     */
    private void forwardAuthOrEdit() {
        if (authType == 0) {
            RouteUtil.forwardAuthenticity();
        } else {
            RouteUtil.forwardEdit();
        }
    }

    /**
     * The main screen is opened first for every key. A matching key then opens its own screen,
     * while an unknown or null key leaves only the main screen, since equals on a null argument
     * returns false.
     */
    private void routeByKey(String key) {
        MainActivity.forward(getContext());
        if (headKey.equals(key)) {
            AuthActivity.forward(getContext());
        } else if (authKey.equals(key)) {
            forwardAuthOrEdit();
        } else if (followKey.equals(key) || indexKey.equals(key)) {
            MainActivity.forward(getContext());
        } else if (releaseDynamicKey.equals(key)) {
            DynamicPublishActivity.forward(getContext());
        } else if (listDynamicKey.equals(key)) {
            MainActivity.forward(getContext(), false, 2);
        } else if (videoKey.equals(key)) {
            MatchAnchorActivity.forward(getContext(), 1);
        } else if (voiceKey.equals(key)) {
            MatchAnchorActivity.forward(getContext(), 2);
        }
    }

    public void setAuth(int typeAuth) {
        authType = typeAuth;
    }

    @NonNull
    @Override
    public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskHolder();
    }

    private final class TaskHolder extends ItemHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView rewardView;
        private TextView receiveButton;

        private TaskHolder() {
            super(R.layout.task_item);
            iconView = findViewById(R.id.icon);
            nameView = findViewById(R.id.name);
            rewardView = findViewById(R.id.reward_text);
            receiveButton = findViewById(R.id.receive);


        }

        private void onReceiveClick(int position, View view) {
            // When isStatus is true, the button shows the task_receive text and a tap does
            // nothing; otherwise the task's path is routed.
            if(!getItem(position).isStatus()) {
                routeByKey(getItem(position).getPath());
            }
        }

        @Override
        public void onBindView(int position) {
            ImgLoader.display(getContext(), getItem(position).getIcon(), iconView);
            nameView.setText(getItem(position).getName());
            rewardView.setText(getItem(position).getReward_text());
            // Status sets the text, selected state and color together: true gives task_receive
            // with color_787373, false gives task_to_complete with color_task.
            receiveButton.setText(getItem(position).isStatus() ? R.string.task_receive : R.string.task_to_complete);
            receiveButton.setSelected(getItem(position).isStatus());
            receiveButton.setTextColor(getColor(getItem(position).isStatus() ? R.color.color_787373 : R.color.color_task));
            receiveButton.setOnClickListener(v -> onReceiveClick(position, v));
        }
    }
}
