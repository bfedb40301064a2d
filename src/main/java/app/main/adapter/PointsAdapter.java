/*
 * Lists point packages and highlights one chosen row. The selected index is stored here and
 * compared on every bind to switch the card's selected state, text colors and VIP badge style. The
 * money flag changes the amount text through getCoinText and removes the coin icon.
 */
package app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.views.RatioShapeConstraintLayout;
import com.qualerel.main.R;
import com.qualerel.main.bean.PointListBean;

import base.BaseListAdapter;

public class PointsAdapter extends BaseListAdapter<PointListBean> {
    boolean money;
    /**
     * -1 means no selection; getSelectedData returns null for it and otherwise reads the item at
     * that position.
     */
    int selectedPosition = -1;

    public PointsAdapter(@NonNull Context context) {
        super(context);
    }

    public PointListBean getSelectedData() {
        if (selectedPosition == -1) {
            return null;
        } else {
            return getItem(selectedPosition);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setMoney(boolean money) {
        this.money = money;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only stores the index; rows show the change the next time they are bound.
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public PointsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PointsViewHolder();
    }

    private final class PointsViewHolder extends ItemHolder {
        private RatioShapeConstraintLayout pointsBalanceView = findViewById(R.id.points_balance_view);
        private DrawableTextView moneyText = findViewById(R.id.money);
        private TextView vipText = findViewById(R.id.isVip);
        private TextView pointsBalanceText = findViewById(R.id.points_balance);

        private PointsViewHolder() {
            super(R.layout.points_item);
        }

        @Override
        public void onBindView(int position) {
            boolean isSelected = position == selectedPosition;
            pointsBalanceView.setSelected(isSelected);
            moneyText.setTextColor(getColor(isSelected ? R.color.color_FFFFFF : R.color.color_points_item_text));
            pointsBalanceText.setTextColor(getColor(isSelected ? R.color.color_FFFFFF : R.color.color_787878));
            moneyText.setText(getItem(position).getCoinText(money));
            // With money true, the amount is shown without the coin icon; with money false, the
            // coin icon is placed on the left.
            moneyText.setLeftDrawable(money ? null : getDrawable(R.mipmap.icon_coin));
            pointsBalanceText.setText(getItem(position).getIntegralText());

            vipText.setVisibility(getItem(position).isVip() ? View.VISIBLE : View.GONE);
            // Badge colors are inverted on the selected card: the unselected badge has white text,
            // and the selected one uses the item's solid color.
            vipText.setBackground(getDrawable(isSelected ? R.drawable.bg_is_vip1 : R.drawable.bg_is_vip));
            vipText.setTextColor(getColor(isSelected ? R.color.color_points_item_solid : R.color.color_FFFFFF));
        }
    }
}
