/*
 * Lists CoinPayBean entries as rows from item_coin_pay, each with a name and a thumbnail loaded
 * through ImgLoader. The row at selectedPosition has its background drawn selected. The selection
 * starts at the first row. setSelectedPosition only records the index, so the caller must refresh
 * the list before a change shows.
 */
package app.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.bean.CoinPayBean;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;

import base.BaseListAdapter;

public class CoinPayAdapter extends BaseListAdapter<CoinPayBean> {

    /**
     * Compared with each bound position. Only the matching row's background gets the selected
     * state.
     */
    public int selectedPosition;

    public CoinPayAdapter(@NonNull Context context) {
        super(context);
        selectedPosition = 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public CoinPayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CoinPayViewHolder();
    }

    private final class CoinPayViewHolder extends ItemHolder {
        private LinearLayout payBackground;
        private ImageView thumb;
        private TextView name;

        private CoinPayViewHolder() {
            super(R.layout.item_coin_pay);
            payBackground = findViewById(R.id.coin_pay_bg);
            thumb = findViewById(R.id.thumb);
            name = findViewById(R.id.name);
        }

        @Override
        public void onBindView(int position) {
            name.setText(getItem(position).getName());
            ImgLoader.display(getContext(), getItem(position).getThumb(), thumb);
            // Set on every bind, in both directions, so a recycled holder drops a highlight left
            // from an earlier position.
            payBackground.setSelected(selectedPosition == position);
        }
    }
}
