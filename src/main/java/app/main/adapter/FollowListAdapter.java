/*
 * Binds a list of UserBean users into rows with an avatar, name, intro, follow button and VIP
 * mark. Two click listeners are built once and shared by every holder. Each bind stores the row's
 * bean as the tag of the row and of the button, and the handlers read that tag back and forward it
 * to OnFollowActionListener. updateItem changes one user's mutual-follow flag by id and notifies
 * only that row, whose button style is then chosen from isHuFen().
 */
package app.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDataAdapter;

import com.qualerel.common.bean.UserBean;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;

/**
 * /关注列表
 */
public class FollowListAdapter extends BaseDataAdapter<UserBean> {
    /**
     * Labels, backgrounds and colors for the two button states are resolved once here instead of
     * on every bind.
     */
    private String followText,mutualText;
    private Drawable followBackground;
    private Drawable mutualBackground;
    private int followTextColor;
    private int mutualTextColor;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener followClickListener;

    private OnFollowActionListener actionListener;

    public FollowListAdapter(Context context) {
        super(context);
        followText = WordUtil.getString(R.string.return_to_close);
        mutualText = WordUtil.getString(R.string.mutual_attention);
        followBackground = ContextCompat.getDrawable(context,R.drawable.btn_follow_1);
        mutualBackground = ContextCompat.getDrawable(context,R.drawable.btn_follow_0);
        followTextColor = ContextCompat.getColor(context,R.color.color_FFFFFF);
        mutualTextColor = ContextCompat.getColor(context, R.color.color_787373);

        itemClickListener = v -> handleItemClick(v);
        followClickListener = v -> handleFollowClick(v);
    }

    /**
     * Both handlers ignore a click while isClickable() is false, when the view carries no tag, or
     * when no action listener is set.
     */
    private void handleItemClick(View v) {
        if (!isClickable()) return;
        Object tag = v.getTag();
        if (tag == null) return;
        // The cast relies on bind having stored a UserBean as the tag.
        UserBean bean = (UserBean) tag;
        if (actionListener != null) actionListener.onItemClick(bean);
    }

    private void handleFollowClick(View v) {
        if (!isClickable()) return;
        Object tag = v.getTag();
        if (tag == null) return;
        UserBean bean = (UserBean) tag;
        if (actionListener != null) actionListener.onFollowClick(bean);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FollowViewHolder(inflater.inflate(R.layout.item_fans,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((FollowViewHolder) holder).bind(list.get(position));
    }

    /**
     * Each recycled holder reports the bean of its current row, because the shared listeners read
     * the tag that bind resets every time.
     */
    class FollowViewHolder extends RecyclerView.ViewHolder{
        ImageView avatarView;
        DrawableTextView nameView;
        DrawableTextView introView;
        DrawableTextView followButton;
        View vipView;

        public FollowViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            introView = itemView.findViewById(R.id.introduce);
            followButton = itemView.findViewById(R.id.btn_follow);
            vipView = itemView.findViewById(R.id.vip);

            followButton.setOnClickListener(followClickListener);
            itemView.setOnClickListener(itemClickListener);
        }

        void bind(UserBean bean){
            itemView.setTag(bean);
            followButton.setTag(bean);

            ImgLoader.displayAvatar(context,bean.getAvatar(),avatarView);
            nameView.setText(bean.getUserNiceName());
            nameView.setRightDrawable(bean.getAuthDr());
            introView.setText(bean.getIntroduce());
            // Shows the coin icon only when getSexInt() returns 1, and otherwise sets null so a
            // recycled row drops the icon.
            introView.setRightDrawable(bean.getSexInt() ==1 ? ContextCompat.getDrawable(context,R.mipmap.icon_coin ) : null);
            if (bean.isHuFen()){
                followButton.setText(mutualText);
                followButton.setLeftDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_mutual_attention));
                // newDrawable gives each button its own Drawable instance, because one instance
                // holds a single set of bounds and one callback and cannot serve several views at
                // once.
                followButton.setBackground(mutualBackground.getConstantState().newDrawable());
                followButton.setTextColor(mutualTextColor);
            } else {
                followButton.setText(followText);
                // Cleared on purpose so that a row recycled from a mutual user does not keep the
                // icon.
                followButton.setLeftDrawable(null);
                followButton.setBackground(followBackground.getConstantState().newDrawable());
                followButton.setTextColor(followTextColor);
            }
            // Non-VIP rows use INVISIBLE, so the mark keeps its space and the row layout does not
            // shift; visibility is written only when it differs.
            if (bean.isVip()){
                if (vipView.getVisibility() != View.VISIBLE){
                    vipView.setVisibility(View.VISIBLE);
                }
            } else {
                if (vipView.getVisibility() == View.VISIBLE){
                    vipView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setActionListener(OnFollowActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Sets the mutual flag of the first user whose id equals uid: hu 1 or 2 stores 1, and any
     * other value stores 0. For example, updateItem("42", 2) marks that user mutual, while an
     * empty uid or an id with no match changes nothing.
     */
    public void updateItem(String uid,int hu){
        if (TextUtils.isEmpty(uid)) return;
        UserBean bean;
        int len = list.size();
        for (int i=0;i<len;i++){
            bean=list.get(i);
            if (bean !=null && uid.equals(bean.getId())){
                switch (hu){
                    case 1:
                    case 2:
                        bean.setIs_hufen(1);
                        break;
                    default:
                        bean.setIs_hufen(0);
                        break;
                }
                // Only the matched row is notified, with a non-null payload marking a partial
                // change, and then the loop stops, so later entries with the same id stay
                // unchanged.
                notifyItemChanged(i,"payload");
                break;
            }
        }
    }

    public interface OnFollowActionListener{
        void onItemClick(UserBean bean);
        void onFollowClick(UserBean bean);
    }
}
