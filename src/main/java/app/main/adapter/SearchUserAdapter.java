/*
 * Shows user search results with avatar, name, id, fan count and VIP mark, and is built on
 * BaseDataAdapter. A single click listener is created in the constructor and attached to every
 * row. Each bind stores the row's UserBean as the view tag, and a click reads the tag back and
 * forwards it to onItemClickListener. The two label strings are also resolved once in the
 * constructor and reused for every row.
 */
package app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.bean.UserBean;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.StringUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;

import base.BaseDataAdapter;

public class SearchUserAdapter extends BaseDataAdapter<UserBean> {
    /**
     * Shared by all rows; it finds out which user was tapped only from the tag that bind sets.
     */
    private View.OnClickListener itemClickListener;
    private String searchIdLabel;
    private String searchFansLabel;

    public SearchUserAdapter(Context context) {
        super(context);
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClickable comes from the base adapter; when it returns false, the click is
                // dropped before the tag is read.
                if (!isClickable()) {
                    return;
                }
                Object tag = v.getTag();
                if (tag == null) {
                    return;
                }
                // The tag is set only in bind, and always to a UserBean, so this cast holds.
                UserBean bean = (UserBean) tag;
                if (onItemClickListener != null) {
                    // The position argument is always 0 here; the user is identified by the bean,
                    // not by an index.
                    onItemClickListener.onItemClick(bean, 0);
                }
            }
        };
        searchIdLabel = WordUtil.getString(R.string.search_id);
        searchFansLabel = WordUtil.getString(R.string.search_fans);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SearchUserAdapter.SearchUserHolder) holder).bind(list.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot set to false, so the RecyclerView adds them to
        // itself.
        return new SearchUserHolder(inflater.inflate(R.layout.item_search, parent, false));
    }


    class SearchUserHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        DrawableTextView nameView;
        TextView idView;
        TextView fansView;
        View vipView;

        public SearchUserHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            idView = itemView.findViewById(R.id.id_val);
            fansView = itemView.findViewById(R.id.fans);
            vipView = itemView.findViewById(R.id.vip);
            // The shared listener is attached once per holder; rebinding changes only the tag it
            // reads.
            itemView.setOnClickListener(itemClickListener);
        }

        void bind(UserBean bean) {
            itemView.setTag(bean);
            ImgLoader.displayAvatar(context, bean.getAvatar(), avatarView);
            nameView.setText(bean.getUserNiceName());
            nameView.setRightDrawable(bean.getAuthDr());
            idView.setText(StringUtil.contact(searchIdLabel, bean.getId()));
            // The fan count goes through StringUtil.toWan before it is joined to the fans label.
            fansView.setText(StringUtil.contact(searchFansLabel, StringUtil.toWan(bean.getFans())));
            // Visibility is changed only when it differs from the target. A non-VIP row uses
            // INVISIBLE, so the view still takes up its space in the layout.
            if (bean.isVip()) {
                if (vipView.getVisibility() != View.VISIBLE) {
                    vipView.setVisibility(View.VISIBLE);
                }
            } else {
                if (vipView.getVisibility() == View.VISIBLE) {
                    vipView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
