/*
 * Shows MainMeListBean entries as items from item_main_me, each a DrawableTextView with an icon on
 * top and a name below. A compact flag fixed at construction sets the top icon size from
 * main_me_item_image_width, converted from dp to px, and switches the text color. The one-argument
 * constructor leaves the flag off.
 */
package app.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;
import com.qualerel.main.bean.MainMeListBean;

import base.BaseListAdapter;
import util.DensityUtil;

public class MeAdapter extends BaseListAdapter<MainMeListBean> {
    /**
     * Read only in the holder constructor. Because it is fixed per adapter, every holder this
     * adapter creates is styled the same way.
     */
    boolean compact;

    public MeAdapter(Context context) {
        this(context, false);
    }

    public MeAdapter(Context context, boolean compact) {
        super(context);
        this.compact = compact;
    }


    @NonNull
    @Override
    public MeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MeViewHolder();
    }

    private final class MeViewHolder extends ItemHolder {
        DrawableTextView drawableText;

        private MeViewHolder() {
            super(R.layout.item_main_me);
            drawableText = findViewById(R.id.drawableTextView);
            if (compact) {
                // Width and height both come from the same integer resource, so the icon is
                // square. dip2px converts the value for the current screen density.
                drawableText.setTopWidth(DensityUtil.dip2px(getContext(), WordUtil.getInteger(R.integer.main_me_item_image_width)), DensityUtil.dip2px(getContext(), WordUtil.getInteger(R.integer.main_me_item_image_width)));
                drawableText.setTextColor(getColor(R.color.color_me_item_text));
            }
        }

        @Override
        public void onBindView(int position) {
            drawableText.setTopDrawable(getItem(position).getDrawable());
            drawableText.setText(getItem(position).getName());
        }
    }
}
