/*
 * Renders ImUserBean conversation rows from item_im_list with avatar, nickname, last message,
 * time, an unread badge and swipe-menu buttons for topping and delete. Styling follows the bean.
 * Pinned rows get a tinted background and a cancel label on the topping button. VIP names are red
 * and bold. An unread count above zero recolors the message preview and shows the count in the
 * badge. Taps on the delete button, the topping button and the row itself go to the
 * ImListActionListener set through setActionListener. With no listener set, these taps do nothing.
 */
package app.main.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import base.BaseListAdapter;

public class ImListAdapter extends BaseListAdapter<ImUserBean> {
    /**
     * Optional. It may be null, and each tap handler checks it before calling it.
     */
    private ImListActionListener actionListener;

    public ImListAdapter(Context context) {
        super(context);
    }

    public void setActionListener(ImListActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @NonNull
    @Override
    public ImListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImListViewHolder();
    }

    private final class ImListViewHolder extends ItemHolder {

        View swipeMenu;

        ImageView avatar;

        DrawableTextView name;

        TextView message;

        TextView time;

        TextView redPoint;

        TextView toppingsButton;

        View deleteButton;

        private DrawableTextView intimacy;

        private CheckBox checkBox;

        private ImListViewHolder() {
            super(R.layout.item_im_list);
            swipeMenu = findViewById(R.id.swipeMenuLayout);
            avatar = findViewById(R.id.avatar);
            name = findViewById(R.id.name);
            message = findViewById(R.id.msg);
            time = findViewById(R.id.time);
            redPoint = findViewById(R.id.red_point);
            toppingsButton = findViewById(R.id.btn_toppings);
            deleteButton = findViewById(R.id.btn_delete);
            intimacy = findViewById(R.id.intimacy);
            checkBox = findViewById(R.id.CheckBox);
        }

        /**
         * Reads the bean through getItem at tap time, so it reports whatever the list holds at the
         * position captured when the row was bound.
         */
        private void onDeleteClick(int position, View view) {
            if (actionListener != null) {
                actionListener.onItemDelete(getItem(position), position);
            }
        }

        private void onToppingClick(int position, View view) {
            if (actionListener != null) {
                actionListener.onItemTopping(getItem(position), position);
            }
        }

        /**
         * A row tap reports only the bean, not its position.
         */
        private void onItemClick(int position, View view) {
            if (actionListener != null) {
                actionListener.onItemClicks(getItem(position));
            }
        }

        @Override
        public void onBindView(int position) {
            // Every attribute is set in both branches on each bind, because reused holders would
            // otherwise keep the previous row's pinned, VIP or unread styling.
            swipeMenu.setBackgroundColor(getColor(getItem(position).isPinned() ? R.color.color_FFFFF1F9 : R.color.color_FFFFFF));
            ImgLoader.displayAvatar(getContext(), getItem(position).getAvatar(), avatar);
            name.setText(getItem(position).getUserNiceName());
            name.setTextColor(getColor(getItem(position).isVip() ? R.color.red : R.color.color_131313));
            name.setTypeface(Typeface.defaultFromStyle(getItem(position).isVip() ? Typeface.BOLD : Typeface.NORMAL));
            name.setRightDrawable(getItem(position).getAuthDr());
            message.setText(getItem(position).getLastMessage());
            // A row with an unread count of 3 shows its preview in the highlight color, and the
            // badge below shows 3.
            message.setTextColor(getColor(getItem(position).getUnReadCount() > 0 ? R.color.color_FF3D6F : R.color.gray1));
            time.setText(getItem(position).getLastTime());
            intimacy.setText(getItem(position).getDensity());

            // Intimacy is always hidden
            intimacy.setVisibility(View.GONE);

            // The same button toggles topping, and its label reflects the current pinned state.
            toppingsButton.setText(getString(getItem(position).isPinned() ? R.string.cancel_topping : R.string.toppings));
            checkBox.setChecked(getItem(position).isCustomStatus());
            // The badge shows only for a positive count. Zero or a negative count hides it as
            // INVISIBLE, which keeps its space in the layout. Visibility is changed only when it
            // differs.
            if (getItem(position).getUnReadCount() > 0) {
                if (redPoint.getVisibility() != View.VISIBLE) {
                    redPoint.setVisibility(View.VISIBLE);
                }
                redPoint.setText(String.valueOf(getItem(position).getUnReadCount()));
            } else {
                if (redPoint.getVisibility() == View.VISIBLE) {
                    redPoint.setVisibility(View.INVISIBLE);
                }
            }
            // The listeners are replaced on every bind and capture this position. After items
            // move, rows must be rebound or a tap will report a stale index.
            deleteButton.setOnClickListener(v -> onDeleteClick(position, v));
            toppingsButton.setOnClickListener(v -> onToppingClick(position, v));
            swipeMenu.setOnClickListener(v -> onItemClick(position, v));
        }
    }

    /**
     * Row action callbacks. Delete and topping receive the bound position, while onItemClicks
     * receives only the bean.
     */
    public interface ImListActionListener {
        void onItemDelete(ImUserBean bean, int position);

        void onItemTopping(ImUserBean bean, int position);

        void onItemClicks(ImUserBean bean);
    }
}
