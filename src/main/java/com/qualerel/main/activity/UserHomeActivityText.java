/*
 * Another user's home page, routed at /main/UserHomeActivity and keyed by the toUid intent extra.
 * initView attaches an album view for that user and requests the profile, whose reply fills the
 * avatar, name, ID, signature and remark and sets the follow button's label. Clicks go through
 * SingleClickAspect into the static handlers, which do nothing until the profile has loaded into
 * user. The more menu opens a list dialog whose first item asks for a remark and any other item
 * for a report reason, each sent to the server with toUid.
 */
package com.qualerel.main.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.StringUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import org.aspectj.lang.JoinPoint;

import java.util.Arrays;

import app.dialog.AgreementEvent;
import app.greeting.ui.MyAlbumView;
import app.main.http.UserApi;
import commondialog.ListDialog;
import commondialog.MessageDialog;

/**
 * Another user's home: who they are and their photos; follow, chat, and a menu to give them a
 * remark or report them.
 */
@Route(path = "/main/UserHomeActivity")
public class UserHomeActivityText extends AbsActivity {

    /**
     * The target user's id from the intent; every request on this screen is made for it.
     */
    private String toUid;
    /**
     * Null until the profile reply arrives; the click handlers and showFollow depend on it being
     * set.
     */
    private ImUserBean user;
    private TextView followButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_home;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        toUid = getIntent().getStringExtra("toUid");
        followButton = findViewById(R.id.btn_follow);
        setOnClickListener(R.id.btn_follow, R.id.btn_chat, R.id.btn_more);
        MyAlbumView albumView = new MyAlbumView(this, findViewById(R.id.container), toUid);
        albumView.addToParent();
        albumView.subscribeActivityLifeCycle();
        albumView.loadData();
        UserApi.getUserHome(toUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A failed or empty reply toasts the server message and leaves user null, so the
                // buttons stay inert.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                // The whole object maps onto ImUserBean, while remark is read separately from the
                // same JSON.
                user = obj.toJavaObject(ImUserBean.class);
                ImgLoader.displayAvatar(mContext, user.getAvatar(), findViewById(R.id.avatar));
                setTitleText(user.getUserNiceName());
                ((TextView) findViewById(R.id.name)).setText(user.getUserNiceName());
                ((TextView) findViewById(R.id.id_val)).setText(StringUtil.contact("ID:", user.getId()));
                ((TextView) findViewById(R.id.signature)).setText(user.getSignature());
                ((TextView) findViewById(R.id.remark)).setText(obj.getString("remark"));
                showFollow();
            }
        });
    }

    private void showFollow() {
        followButton.setText(user.isFollowing() ? R.string.followed : R.string.follow_add);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, UserHomeActivityTextClosure::new);
    }

    static void handleClick(UserHomeActivityText activity, View v, JoinPoint joinPoint) {
        // Guards all three buttons, since each one needs the loaded profile.
        if (activity.user == null) {
            return;
        }
        if (v.getId() == R.id.btn_follow) {
            CommonHttpUtil.setAttention(activity.toUid, new com.qualerel.common.interfaces.CommonCallback<Integer>() {
                @Override
                public void callback(Integer isAttention) {
                    // The follow state returned by the request is stored on user before the label
                    // is redrawn from it.
                    activity.user.setIsattent(isAttention);
                    activity.showFollow();
                }
            });
        } else if (v.getId() == R.id.btn_chat) {
            // The chat screen gets the user with their follow and blacklist state as known from
            // the profile.
            ChatRoomActivity.forward(activity, activity.user, activity.user.isFollowing(), activity.user.isBlacking(), false);
        } else if (v.getId() == R.id.btn_more) {
            new ListDialog(activity).setList(Arrays.asList(activity.getResources().getStringArray(R.array.user_home_menu)))
                    .setListener(new UserHomeSelectListener(activity)).show();
        }
    }

    static void onPickerSelected(UserHomeActivityText activity, AgreementEvent dialog, int index, String item) {
        MessageDialog input = new MessageDialog(activity).setTitle(item);
        // Index 0 opens the remark input; every other index opens the report input, with the
        // chosen menu text as the dialog title in both cases.
        if (index == 0) {
            input.setInput(activity.getString(R.string.remark_hint), "").setListener(new UserHomeConfirmListener(activity)).show();
        } else {
            input.setInput(activity.getString(R.string.report_hint), "").setListener(new UserHomeInputListener(activity)).show();
        }
    }

    /** The remark given in the remark dialog. */
    static void onConfirmText(UserHomeActivityText activity, AgreementEvent dialog, String text) {
        UserApi.setRemark(activity.toUid, text, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // The remark on screen changes only when the server accepts it.
                if (code == 0) {
                    ((TextView) activity.findViewById(R.id.remark)).setText(text);
                }
                ToastUtil.show(msg);
            }
        });
    }

    /** The reason given in the report dialog. */
    static void onInputConfirm(UserHomeActivityText activity, AgreementEvent dialog, String text) {
        // The report result is only toasted; nothing on screen changes.
        UserApi.setReport(activity.toUid, text, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
            }
        });
    }
}
