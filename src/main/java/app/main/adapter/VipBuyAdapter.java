/*
 * Shows VipBuyBean plans from item_vip_pay with title, price, discount, a struck-through original
 * price and a recommended mark. The plan at selectedPosition is highlighted through its background
 * state and text colors. selectedPosition starts at -1, meaning nothing is chosen. In that state
 * getSelected falls back to the first plan, and the first recommended row to be bound takes the
 * selection. setSelectedPosition stores the index and rebinds every row so the highlight moves.
 */
package app.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.main.R;
import com.qualerel.main.bean.VipBuyBean;

import base.BaseListAdapter;

public class VipBuyAdapter extends BaseListAdapter<VipBuyBean> {
    /**
     * -1 means no plan is selected yet. Any other value is an index into the list.
     */
    public int selectedPosition;

    public VipBuyAdapter(@NonNull Context context) {
        super(context);
        selectedPosition = -1;
    }

    /**
     * While nothing is selected, returns plan 0, so the list must not be empty then. If no
     * recommended row has been bound yet, plan 0 is returned.
     */
    public VipBuyBean getSelected(){
        if(selectedPosition == -1){
            return getItem(0);
        }
        return getItem(selectedPosition);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is used because both the previously selected row and the newly selected
        // row must restyle.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VipBuyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipBuyViewHolder();
    }

    private final class VipBuyViewHolder extends ItemHolder {
        private View background;

        private TextView title;
        private TextView price;
        private TextView discount;
        private TextView originalPrice;
        private TextView recommend;

        VipBuyViewHolder() {
            super(R.layout.item_vip_pay);
            background = findViewById(R.id.bg_vip_pay);
            title = findViewById(R.id.titme);
            price = findViewById(R.id.price);
            discount = findViewById(R.id.discount);
            originalPrice = findViewById(R.id.original_price);
            // setFlags replaces all paint flags, so anti-aliasing is passed again together with
            // strike-through. The Paint belongs to this view and keeps the flags for the holder's
            // life.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            recommend = findViewById(R.id.recommend);
        }

        @Override
        public void onBindView(int position) {
            // Selection is recomputed on each bind so a recycled holder drops an earlier
            // highlight.
            background.setSelected(selectedPosition == position);
            title.setText(getItem(position).getName());
            title.setTextColor(getColor(selectedPosition == position ? R.color.color_vip_item_title : R.color.color_vip_item_title_no));
            price.setText(getItem(position).getMoneys());
            price.setTextColor(getColor(selectedPosition == position ? R.color.color_vip_item_price : R.color.color_vip_item_price_no));
            discount.setText(getItem(position).getDiscount());
            // GONE when empty, so a missing discount takes no space. The original price below
            // follows the same rule.
            discount.setVisibility(TextUtils.isEmpty(getItem(position).getDiscount()) ? View.GONE : View.VISIBLE);
            discount.setSelected(selectedPosition == position);
            discount.setTextColor(getColor(selectedPosition == position ? R.color.color_vip_item_discount : R.color.color_vip_item_discount_no));
            originalPrice.setText(getItem(position).getYuanCoinMoney());
            originalPrice.setVisibility(TextUtils.isEmpty(getItem(position).getYuanCoinMoney()) ? View.GONE : View.VISIBLE);
            originalPrice.setTextColor(getColor(selectedPosition == position ? R.color.color_vip_item_original_price : R.color.color_vip_item_original_price_no));
            recommend.setVisibility(getItem(position).isIs_recommend() ? View.VISIBLE : View.INVISIBLE);
            // With nothing selected yet, the recommended item becomes the selection
            if (selectedPosition == -1 && getItem(position).isIs_recommend() ) {
                // When several plans are recommended, the first one bound while the index is -1
                // wins. For example, if rows 1 and 3 are recommended and row 1 binds first, row 1
                // is selected and row 3 is then left alone. No refresh is issued here.
                selectedPosition = position;
                background.setSelected(true);
            }
        }
    }
}
