/*
 * Feeds ImUserBean entries to a vertically scrolling XMarqueeView, with each item showing an
 * avatar, name and last message. The view gets item views from onCreateView and has onBindView
 * fill them by position. A tap calls onItemClicked, which passes the entry at that position to the
 * OnMarqueeItemClickListener if one is set.
 */
package app.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.stx.xmarqueeview.XMarqueeView;
import com.stx.xmarqueeview.XMarqueeViewAdapter;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;

import java.util.List;

public class MarqueeAdapter extends XMarqueeViewAdapter<ImUserBean> {

    private Context context;
    private OnMarqueeItemClickListener listener;


    public void setActionListener(OnMarqueeItemClickListener listener) {
        this.listener = listener;
    }

    public MarqueeAdapter(List<ImUserBean> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // Inflated with no parent, so layout_ attributes on the root are not applied from a
        // parent's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_vertical_flipper, null);
    }

    @Override
    public void onBindView(View parent, View view, final int position) {
        RoundedImageView avatar = view.findViewById(R.id.avatar);
        TextView name = view.findViewById(R.id.name);
        TextView message = view.findViewById(R.id.message);
        // For an empty list or a null entry both binding and the click listener are skipped, and
        // the view keeps whatever it showed before.
        if (!mDatas.isEmpty() && mDatas.get(position) != null) {
            ImgLoader.display(context, mDatas.get(position).getAvatar(), avatar);
            name.setText(mDatas.get(position).getUserNiceName());
            message.setText(mDatas.get(position).getLastMessage());
            view.setOnClickListener(v -> onItemClicked(position, v));
        }
    }

    private void onItemClicked(int position, View v) {
        // The entry is read from mDatas when the tap happens, not when the view was bound.
        if (listener != null) listener.onItemClick(mDatas.get(position));
    }

    public interface OnMarqueeItemClickListener {
        void onItemClick(ImUserBean bean);
    }
}
