/*
 * Fills each cell of the sign-in week's grid. onCreateViewHolder always makes a fresh DayHolder,
 * and its onBindView reads the DayBean at the bound position three times, once each for the day
 * name, the coin reward and the signed flag. The days arrive through the base adapter's setData,
 * as SignInDialog.setList does.
 */
package dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.R;
import com.qualerel.common.bean.SignInInfoBean;

import base.BaseListAdapter;

/**
 * A day of the sign-in week: its name and reward, marked once signed.
 */
class SignInDayAdapter extends BaseListAdapter<SignInInfoBean.DayBean> {

    SignInDayAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DayHolder();
    }

    private final class DayHolder extends ItemHolder {
        /**
         * Field initializers run only after super(R.layout.item_sign_in_day) returns, so these
         * lookups happen once the holder's layout has been given.
         */
        private final TextView day = findViewById(R.id.day);
        private final TextView coin = findViewById(R.id.coin);

        private DayHolder() {
            super(R.layout.item_sign_in_day);
        }

        @Override
        public void onBindView(int position) {
            day.setText(getItem(position).getDay());
            // The reward is shown with a leading plus, so a coin of 20 reads "+20".
            coin.setText("+" + getItem(position).getCoin());
            // Only an is_sign of exactly 1 selects the cell. A value of 0, or any other value,
            // clears the selection, which also resets a recycled cell.
            getItemView().setSelected(getItem(position).getIs_sign() == 1);
        }
    }
}
