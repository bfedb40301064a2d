/*
 * Shows a gift list in which each row has the gift thumbnail, name and a count label. The list is
 * either passed to the constructor or left to the base adapter. Rows are inflated from
 * item_gift_cab, and onBindViewHolder hands the item at each position to the holder's bind.
 */
package app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseDataAdapter;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.utils.StringUtil;
import com.qualerel.main.R;
import com.qualerel.main.bean.GiftCabBean;

import java.util.List;

public class GiftCabAdapter extends BaseDataAdapter<GiftCabBean> {
    /**
     * Placed in front of each count through StringUtil.contact to form the text of countView.
     */
    private String prefix="x";

    public GiftCabAdapter(Context context) {
        super(context);
    }

    public GiftCabAdapter(Context context, List<GiftCabBean> data) {
        super(context, data);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftCabViewHolder(inflater.inflate(R.layout.item_gift_cab,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((GiftCabViewHolder) holder).bind(list.get(position));
    }

    class GiftCabViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView nameView;
        TextView countView;

        /**
         * Views are looked up once per holder, so bind only sets content on each recycled row.
         */
        public GiftCabViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView=itemView.findViewById(R.id.icon);
            nameView=itemView.findViewById(R.id.name);
            countView=itemView.findViewById(R.id.count);
        }

        void bind(GiftCabBean bean){
            ImgLoader.display(context,bean.getThumb(),iconView);
            nameView.setText(bean.getName());
            countView.setText(StringUtil.contact(prefix,bean.getNum()));
        }
    }
}
