/*
 * Shows users as RecyclerView rows from item_contacts with avatar, nickname and signature, and
 * reports taps through the base adapter's onItemClickListener. bind stores each row's UserBean as
 * the item view's tag. The one shared click listener reads that tag back, so a tap reports the
 * bean last bound to that view. updateItem finds a user by id, changes its follow value in place
 * and marks that row as changed.
 */
package app.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.bean.UserBean;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;

import base.BaseDataAdapter;

public class ContactsAdapter extends BaseDataAdapter<UserBean> {


    /**
     * Every holder comes from onCreateViewHolder, so the cast to ContactViewHolder holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ContactViewHolder) holder).bind(list.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactViewHolder(inflater.inflate(R.layout.item_contacts, parent, false));
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar;
        TextView name;
        TextView signature;
        View divider;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            signature = itemView.findViewById(R.id.sign);
            divider = itemView.findViewById(R.id.line);
            // One listener instance serves all rows. It tells rows apart only by the tag set in
            // bind.
            itemView.setOnClickListener(itemClickListener);
        }

        void bind(UserBean bean, int pos) {
            // The tag is set first so the shared click listener can resolve this row's user.
            itemView.setTag(bean);
            ImgLoader.displayAvatar(context, bean.getAvatarThumb(), avatar);
            name.setText(bean.getUserNiceName());
            signature.setText(bean.getSignature());
            // Only the last row hides its divider. With 5 items, position 4 goes INVISIBLE and
            // positions 0 to 3 stay visible. INVISIBLE keeps the last row the same height as the
            // others, and visibility changes only when it differs.
            if(pos == getItemCount()-1){
                if(divider.getVisibility() == View.VISIBLE){
                    divider.setVisibility(View.INVISIBLE);
                }
            }else{
                if(divider.getVisibility() != View.VISIBLE){
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public ContactsAdapter(Context context) {
        super(context);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps are dropped while the base adapter reports the list as not clickable.
            if (!isClickable()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                if (onItemClickListener != null) {
                    // The position argument is always 0 whatever row was tapped, so listeners can
                    // identify the row only by the bean.
                    onItemClickListener.onItemClick((UserBean) tag, 0);
                }
            }
        }
    };

    /**
     * Searches the list in order for the user id and updates only the first match. A null or empty
     * uid returns at once, and when no id matches nothing changes and nothing is notified.
     */
    public void updateItem(String uid,int follow) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UserBean bean = list.get(i);
            if (bean != null) {
                if (uid.equals(bean.getId())) {
                    bean.setAttent2(follow);
                    // The non-null payload marks this as a partial change of row i rather than a
                    // full item replacement.
                    notifyItemChanged(i, "payload");
                    break;
                }
            }
        }
    }


}
