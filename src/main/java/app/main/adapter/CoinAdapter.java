/*
 * Binds CoinBean items into rows built from item_coin, each showing a name, a coin amount, a give
 * text and a price. The row whose position equals selectedPosition has its background drawn in the
 * selected state. The selection starts at the first row. setSelectedPosition only stores the index
 * and does not refresh anything, so the caller must trigger a rebind for the highlight to move.
 */
package app.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.bean.CoinBean;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.main.R;

import base.BaseListAdapter;

public class CoinAdapter extends BaseListAdapter<CoinBean> {

    /**
     * Index of the highlighted row, compared with each bound position. A value outside the list
     * range highlights no row.
     */
    public int selectedPosition;

    public CoinAdapter(@NonNull Context context) {
        super(context);
        selectedPosition = 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public CoinViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoinViewHolder();
    }

    private final class CoinViewHolder extends ItemHolder {
        private View background;
        private TextView title;
        private DrawableTextView coin;
        private TextView give;
        private TextView money;

        /**
         * Passes item_coin to ItemHolder and looks up the child views once per holder, so binding
         * needs no further lookups.
         */
        private CoinViewHolder() {
            super(R.layout.item_coin);
            background = findViewById(R.id.coin_bg);
            title = findViewById(R.id.coin_title);
            coin = findViewById(R.id.coin);
            give = findViewById(R.id.coin_give);
            money = findViewById(R.id.money);
        }

        @Override
        public void onBindView(int position) {
            title.setText(getItem(position).getName());
            coin.setText(getItem(position).getCoin());
            give.setText(getItem(position).getGive());
            // The price gets a yuan sign in front, so a money value of "6" shows as ¥6.
            money.setText("¥" + getItem(position).getMoney());
            background.setSelected(selectedPosition == position);
            // INVISIBLE rather than GONE keeps the row layout the same when the name or give text
            // is empty. Visibility is reset on every bind because holders are reused.
            title.setVisibility(TextUtils.isEmpty(getItem(position).getName()) ? View.INVISIBLE : View.VISIBLE);
            give.setVisibility(TextUtils.isEmpty(getItem(position).getGive()) ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
