/*
 * Builds the "Me" tab: init finds the profile views, sets up a four-column menu grid and registers
 * click handlers, while loadData, run on each onResume, fetches the user, and bindUser fills the
 * views and rebuilds the menu when it differs. Header clicks go through onClick, which wraps
 * onClickBody in a MainMeClickClosure and hands it, with the cached @SingleClick annotation, to
 * SingleClickAspect, so the body runs only if the aspect proceeds. Menu clicks are routed by item
 * type in onItemClick. The userBean field is shared state: onClickBody ignores clicks while it is
 * null, and buildMenuItems reads it to pick the optional entries. Sign-in goes through UserApi and
 * SignInCallback, which shows a dialog.
 */
package app.greeting.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.bean.UserBean;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.interfaces.CommonCallback;
import com.qualerel.common.utils.RouteUtil;
import com.qualerel.common.utils.StringUtil;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;
import com.qualerel.main.activity.AuthActivity;
import com.qualerel.main.activity.FollowFansActivity;
import com.qualerel.main.activity.InviteFriendsActivity;
import com.qualerel.main.activity.MyPhotoActivity;
import com.qualerel.main.activity.SettingActivity;
import com.qualerel.main.activity.SettingsChatActivity;
import com.qualerel.main.activity.TemptingMeActivity;
import com.qualerel.main.activity.WalletActivity;
import com.qualerel.main.bean.MainMeListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import base.BaseListAdapter;
import app.main.http.UserApi;
import app.main.adapter.MeAdapter;
import config.UserManager;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * “我的”页面
 */
public class MainMeViewHolder extends LazyPage implements View.OnClickListener,BaseListAdapter.ItemClickListener {

    /**
     * Join point description for onClick, built once by the static initializer; onClick passes it
     * to Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;
    private static Annotation onClickAnnotation;
    /**
     * Current user, taken from UserManager in init and replaced by bindUser. While it is null,
     * onClickBody returns at once and buildMenuItems adds none of the three optional entries.
     */
    private UserBean userBean;
    private RoundedImageView avatarView;
    private DrawableTextView nameView;
    private DrawableTextView idValView;
    private ImageView copyView;
    private TextView signatureView;
    private TextView followView;
    private TextView fansView;
    private TextView heartPointView;
    private ImageView vipView;
    private ImageView rechargeImageView;
    private TextView vipTextView;
    private TextView rechargeTextView;
    private RecyclerView recyclerView;
    private MeAdapter adapter;

    static {
        // Runs once when the class loads, so onClickStaticPart is set before any onClick can use
        // it.
        initStaticParts();
    }

    public MainMeViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    //@SingleClick 切面所需的连接点信息
    private static void initStaticParts() {
        Factory factory = new Factory("MainMeViewHolder.java", MainMeViewHolder.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "app.greeting.ui.MainMeViewHolder", "android.view.View", "v", "", "void"), 199);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.view_main_mes;
    }

    @Override
    public void init(){
        setTitleBar(findViewById(R.id.bg_me_background1));
        userBean = UserManager.getInstance().getUserBean();
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        vipView = findViewById(R.id.vip);
        idValView = findViewById(R.id.id_val);
        copyView = findViewById(R.id.copy);
        signatureView = findViewById(R.id.signature);
        followView = findViewById(R.id.follow);
        fansView = findViewById(R.id.fans);
        heartPointView = findViewById(R.id.heart_point);
        vipTextView = findViewById(R.id.vip_text);
        rechargeImageView = findViewById(R.id.recharge_image);
        rechargeTextView = findViewById(R.id.recharge_text);
        recyclerView = findViewById(R.id.recycler);
        recyclerView.addItemDecoration(new ItemOffsetDecoration(mContext, 0, 1f, 26f));
        // Four columns: the full list of 8 items fills two rows, while the 5-item list leaves a
        // second row of one.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        adapter = new MeAdapter(mContext);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // userBean may still be null here, giving only the five fixed items; bindUser rebuilds the
        // list once the server answers.
        adapter.setData(buildMenuItems());

        // Each of these ids has a branch in onClickBody; avatar and btn_edit, heart_point and
        // recharge_view, and copy and id_val share a branch in pairs.
        setOnClickListener(R.id.btn_settings, R.id.avatar, R.id.btn_edit, R.id.sign_in, R.id.follow, R.id.fans, R.id.heart_point, R.id.vip_view, R.id.recharge_view, R.id.copy, R.id.id_val);
    }

    @Override
    public void loadData() {
        // Runs on every onResume. A null reply is dropped, so the views keep the last bound user.
        UserApi.getBaseInfo(new CommonCallback<UserBean>() {
            @Override
            public void callback(UserBean bean) {
                if (bean != null) {
                    MainMeViewHolder.this.bindUser(bean);
                }
            }
        });
    }

    static final void onClickBody(MainMeViewHolder holder, View v, JoinPoint joinPoint) {
        int id = v.getId();
        // Clicks before any user is known are ignored, which also keeps the copy branch from
        // reading the id of a null user.
        if (holder.userBean == null) {
            return;
        }
        if (id == R.id.btn_settings) {//设置
            SettingActivity.forward(holder.mContext);
        }else if (id == R.id.btn_edit || id == R.id.avatar) {//编辑个人资料
            AuthActivity.forward(holder.mContext);
        } else if (id == R.id.follow) {//我关注的
            FollowFansActivity.forward(holder.mContext);
        } else if (id == R.id.fans) {//我的粉丝
            // Passes the current uid and 1, while the follow branch uses the overload without
            // arguments.
            FollowFansActivity.forward(holder.mContext, UserManager.getInstance().getUid(), 1);
        } else if (id == R.id.heart_point || id == R.id.recharge_view) {//我的心币
            RouteUtil.forwardMyCoin();
        } else if (id==R.id.vip_view){//VIP中心
            RouteUtil.forwardVip();
        } else if (id == R.id.copy || id == R.id.id_val) {//复制
            holder.copyToClipboard(holder.userBean.getId());
        } else if (id == R.id.sign_in) {//签到
            holder.requestSignIn();
        }
    }


    @Override
    @SingleClick
    public void onClick(View v) {
        try {
            // Join point for this call, with this holder as both this and target and the view as
            // the argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf(); //@SingleClick 切面
            Object[] state = {this, v, joinPoint};
            // The closure carries this, v and the join point; if the aspect proceeds,
            // MainMeClickClosure.run calls onClickBody with them.
            ProceedingJoinPoint proceedingJoinPoint = new MainMeClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onClickAnnotation;
            // Reflection happens only on the first click; later clicks read the static cache.
            if (annotation == null) {
                annotation = MainMeViewHolder.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                onClickAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, including a NoSuchMethodException from getDeclaredMethod or a checked
            // exception from the aspect, leaves through rethrow unchanged; the throw keyword only
            // satisfies the compiler, since rethrow never returns.
            throw rethrow(throwable);
        }
    }


    private void bindUser(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        // Publish the fresh bean to UserManager before using it, so other readers of UserManager
        // see the same user as this page.
        UserManager.getInstance().setUserBean(userBean);
        this.userBean = userBean;
        ImgLoader.displayAvatar(mContext, userBean.getAvatarThumb(), avatarView);
        nameView.setText(userBean.getUserNiceName());
        nameView.setRightDrawable(userBean.getAuthDr());
        idValView.setText(StringUtil.contact("ID:", userBean.getId()));
        followView.setText(userBean.getMMYFollowsNumber());
        fansView.setText(userBean.getMMYFansNumbers());
        heartPointView.setText(userBean.getMMYHeartPointNumbers());
        signatureView.setText(userBean.getSignature());
        // Sign-in shows only when UserManager allows it and the user's sex value is 1; otherwise
        // it is GONE and takes no space.
        findViewById(R.id.sign_in).setVisibility(UserManager.getInstance().isShowSignIn() && userBean.getSexInt() == 1 ? View.VISIBLE : View.GONE);
        vipView.setVisibility(userBean.isVip() ? View.VISIBLE : View.GONE);
        UserManager.getInstance().setVip(userBean.isVip()); //设置vip
        vipTextView.setText(userBean.getNewcard().getVipbutton());
        rechargeTextView.setText(userBean.getNewcard().getCoinbutton());
        ImgLoader.displayWithError(mContext, userBean.getNewcard().getCoinimage(), rechargeImageView, R.mipmap.ic_recharge_hint);
        if (adapter != null) {
            // The items depend on the invite flag, auth and sex: five fixed items plus up to three
            // optional ones, so invited, auth 0 and sex 2 gives 8. Set again when a name differs.
            List<MainMeListBean> items = buildMenuItems();
            // Worked case: auth moving from 0 to 1 keeps 8 items but changes the label from
            // authenticate_now to real_person_authentication, so the name loop catches it; auth
            // moving to 2 drops the item and the size check catches it.
            boolean changed = adapter.getData() == null || adapter.getData().size() != items.size();
            for (int i = 0; !changed && i < items.size(); i++) {
                changed = !items.get(i).getName().equals(adapter.getData().get(i).getName());
            }
            // An unchanged list is not set again, so a refresh on resume leaves the grid as it is.
            if (changed) {
                adapter.setData(items);
            }
        }
    }

    private List<MainMeListBean> buildMenuItems() { //我的菜单项
        // The third argument is the type that onItemClick dispatches on; list order is display
        // order.
        List<MainMeListBean> itemList = new ArrayList<>();
        if (userBean != null && userBean.getIs_invite() == 1) {
            itemList.add(new MainMeListBean(WordUtil.getString(R.string.invite_friends), ContextCompat.getDrawable(mContext, R.mipmap.ic_invite_friends), 0)); //邀请好友赚心币
        }
        itemList.add(new MainMeListBean(WordUtil.getString(R.string.my_points), ContextCompat.getDrawable(mContext, R.mipmap.ic_my_points), 1)); //我的心币
        itemList.add(new MainMeListBean(WordUtil.getString(R.string.video_my_album), ContextCompat.getDrawable(mContext, R.mipmap.ic_background_wall), 2)); //我的相册
        itemList.add(new MainMeListBean(WordUtil.getString(R.string.chat_settings), ContextCompat.getDrawable(mContext, R.mipmap.ic_me_chat_settings), 3)); //聊天设置
        if (userBean != null && userBean.getAuth() != 2) {
            // auth 0 labels the entry authenticate_now, any other value but 2 labels it
            // real_person_authentication, and 2 leaves the entry out.
            String authString = userBean.getAuth() == 0 ? WordUtil.getString(R.string.authenticate_now) : WordUtil.getString(R.string.real_person_authentication);
            itemList.add(new MainMeListBean(authString, ContextCompat.getDrawable(mContext, R.mipmap.ic_real_person_authentication), 4)); //立即认证 //真人认证
        }
        itemList.add(new MainMeListBean(WordUtil.getString(R.string.heartwarming_for_me), ContextCompat.getDrawable(mContext, R.mipmap.ic_heartwarming_for_me), 5)); //撩心退币
        if (userBean != null && userBean.getSexInt() == 2) {
            itemList.add(new MainMeListBean(WordUtil.getString(R.string.my_impression), ContextCompat.getDrawable(mContext, R.mipmap.ic_my_impression), 6)); //我的印象
        }
        itemList.add(new MainMeListBean(WordUtil.getString(R.string.online_service_album), ContextCompat.getDrawable(mContext,R.mipmap.ic_online_service), 7)); //客服相册
        return itemList;
    }

    //菜单项点击
    @Override
    public void onItemClick(RecyclerView parent, View view, final int position) {
        // Dispatch on the item's type, not its position, because optional entries shift positions:
        // without the invite entry, position 0 is type 1.
        if (adapter.getItem(position).getType() == 0) { //邀请好友赚心币
            InviteFriendsActivity.forward(mContext);
        } else if (adapter.getItem(position).getType() == 1) {//我的心币
            WalletActivity.forward(mContext);
        }else if (adapter.getItem(position).getType() == 2) {//我的相册
            MyPhotoActivity.forward(mContext);
        }else if (adapter.getItem(position).getType() == 3) {//聊天设置
            SettingsChatActivity.forward(mContext);
        }else if (adapter.getItem(position).getType() == 4) {//真人认证
            // The single type 4 entry leads to two places, chosen by the auth value at click time
            // to match the label buildMenuItems picked.
            if (userBean.getAuth() == 0) { //立即认证
                RouteUtil.forwardAuthenticity(); //跳转真人认证
            } else {
                RouteUtil.forwardEdit(); //跳转修改资料
            }
        } else if (adapter.getItem(position).getType() == 5) { //撩心退币
            TemptingMeActivity.forward(mContext);
        }else if (adapter.getItem(position).getType() == 6) { //我的印象
            RouteUtil.forwardImpress(UserManager.getInstance().getUid());
        }else if (adapter.getItem(position).getType() == 7) { //在线客服
            RouteUtil.forwardHelp();
        }
    }

    /** The text of an agreement dialog of this page; the page opens none that needs more than closing. */
    static void handleConfirm(MainMeViewHolder holder, app.dialog.AgreementEvent event, String text) {
        event.dismiss();
    }

    private void copyToClipboard(String text) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; the clipboard content is the id passed in.
        ClipData clipData = ClipData.newPlainText("text", text);
        cmb.setPrimaryClip(clipData);
        ToastUtil.show(WordUtil.getString(R.string.copy_success));
    }


    private void requestSignIn(){ //签到
        // The callback keeps this holder so the sign-in dialog can use its context.
        UserApi.getSignInList(new SignInCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel UserApi requests by tag, among them getBaseInfo, which loadData starts and whose
        // reply feeds bindUser.
        UserApi.cancel("getBaseInfo");
        UserApi.cancel("setDisturbSwitch");
        UserApi.cancel("setVideoSwitch");
        UserApi.cancel("setVoiceSwitch");
        UserApi.cancel("setVideoPrice");
        UserApi.cancel("setVoicePrice");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload after the base class has resumed, so returning to the page fetches current user
        // data.
        loadData();
    }

    // 不经检查地重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is,
        // checked or not; the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
