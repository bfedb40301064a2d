/*
 * Lists invited users, each row showing an avatar, join time, name and ID. Each holder inflates
 * item_my_invitation and looks up its views once. onBindView then reads the ImUserBean for the
 * position through getItem and sets every field, including name color, weight and badge, so a
 * recycled row keeps no values from its previous user.
 */
package app.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.StringUtil;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

public class InvitationAdapter extends BaseListAdapter<ImUserBean> {

    public InvitationAdapter(@NonNull Context context) {
        super(context);
    }
    @NonNull
    @Override
    public InvitationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new InvitationViewHolder();
    }

    private final class InvitationViewHolder extends ItemHolder {
        private RoundedImageView coverView;
        private DrawableTextView nameView;
        private TextView idView, timeView;

        private InvitationViewHolder() {
            super(R.layout.item_my_invitation);
            coverView = findViewById(R.id.cover);
            nameView = findViewById(R.id.name);
            idView = findViewById(R.id.id_number);
            timeView = findViewById(R.id.createtime);
        }

        @Override
        public void onBindView(int position) {
            ImgLoader.displayAvatar(getContext(),getItem(position).getAvatar(), coverView);
            timeView.setText(getItem(position).getAddtime());
            nameView.setText(getItem(position).getUserNiceName());
            // VIP users get a red, bold name and other users color_131313 at normal weight; both
            // are set on every bind so the style follows the current row.
            nameView.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_131313));
            nameView.setTypeface(Typeface.defaultFromStyle(getItem(position).isVip() ? Typeface.BOLD : Typeface.NORMAL));
            nameView.setRightDrawable(getItem(position).getAuthDr());
            // The ID text is the "ID:" prefix joined with the user's id by StringUtil.contact.
            idView.setText(StringUtil.contact("ID:", getItem(position).getId()));
        }
    }
}
