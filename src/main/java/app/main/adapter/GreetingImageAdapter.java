/*
 * Binds a grid of greeting images from GreetingBean items and forwards taps to an ActionListener.
 * The last item, when its status is -1, is drawn as an add tile with a caption. Every other item
 * shows its image, a delete button and an audit-status badge. Click handlers are reassigned on
 * each bind so that they capture the current position.
 */
package app.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.views.RatioImageView;
import com.qualerel.main.R;
import com.qualerel.main.bean.GreetingBean;

import base.BaseListAdapter;

public class GreetingImageAdapter extends BaseListAdapter<GreetingBean> {
    /**
     * Optional; each click handler checks it for null, so taps do nothing until it is set.
     */
    private ActionListener listener;

    public GreetingImageAdapter(@NonNull Context context) {
        super(context);
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GreetingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GreetingViewHolder();
    }

    private final class GreetingViewHolder extends ItemHolder {
        private RatioImageView image = findViewById(R.id.image);
        private ImageView deleteButton = findViewById(R.id.delete);
        private TextView statusText = findViewById(R.id.greeting_audit_status);

        private GreetingViewHolder() {
            super(R.layout.item_greeting_image_settings);
        }

        @Override
        public void onBindView(int position) {
            // The add tile is recognized only when it is both the final row and has status -1; a
            // -1 item anywhere else falls through to the regular branch.
            if (position == getItemCount() - 1 && getItem(position).getStatus() == -1) {
                //添加照片
                deleteButton.setVisibility(View.GONE);
                ImgLoader.display(getContext(), R.mipmap.ic_add_image, image);

                statusText.setVisibility(View.VISIBLE);
                statusText.setBackground(getDrawable(R.drawable.bg_greeting_audit_status_add));

                String textStr;
                // The caption depends on how many images come before the tile: position 0 gives
                // "增加100%曝光" and position 2 gives "增加300%曝光", while position 3 and beyond use
                // fixed captions.
                if (position < 3) {
                    textStr = "增加" + (position + 1) + "00%曝光";
                } else if (position == 3) {
                    textStr = "再来1张美美哒";
                } else {
                    textStr = "再来1张曝光起飞";
                }
                statusText.setText(textStr);
                statusText.setTextColor(getColor(R.color.color_FFB264));

                // onAddClick passes getItemCount(), which is the tile's position plus one because
                // the tile is last.
                image.setOnClickListener(this::onAddClick);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
                //设置状态
                Drawable drawable = null;
                // Statuses 3, 0 and 2 each get a badge background; status 1 leaves the drawable
                // null, and the badge is hidden on the next line.
                if(getItem(position).getStatus() ==3){
                    drawable = getDrawable(R.drawable.bg_greeting_audit_status_add1);
                }else  if (getItem(position).getStatus() == 0) {
                    drawable = getDrawable(R.drawable.bg_greeting_audit_status1);
                }else if (getItem(position).getStatus() == 2) {
                    drawable= getDrawable(R.drawable.bg_greeting_audit_status_refuse1);
                }
                statusText.setBackground(drawable);
                statusText.setVisibility(getItem(position).getStatus() == 1 ? View.GONE : View.VISIBLE);

                // Any status other than 3 or 0 reads "已拒绝"; for status 1 the label is set but not
                // visible.
                statusText.setText(getItem(position).getStatus() ==3?"待上传":(getItem(position).getStatus() == 0 ? "审核中" : "已拒绝"));
                statusText.setTextColor(getColor(R.color.color_FFFFFF));

                // When the upload is marked failed, an empty source is loaded in place of the
                // content path.
                boolean isImageUploadFailed = getItem(position).getQiNiuUploadBean() != null
                        && getItem(position).getQiNiuUploadBean().isImageUploadFailed();
                ImgLoader.display(getContext(), isImageUploadFailed ? "" : getItem(position).getContent(), image);

                // These lambdas capture the bound position and are replaced on every rebind of the
                // holder.
                image.setOnClickListener(v -> onImageClick(position, v));
                deleteButton.setOnClickListener(v -> onDeleteClick(position, v));
            }

        }

        private void onAddClick(View v) {
            if (listener != null) {
                listener.onAddItemClick(getItemCount());
            }
        }

        private void onImageClick(int position, View v) {
            if (listener != null) {
                listener.onItemClick(getItem(position), position);
            }
        }

        private void onDeleteClick(int position, View v) {
            if (listener != null) {
                listener.onItemDelete(getItem(position), position);
            }
        }
    }

    /**
     * Item callbacks receive the bean and its adapter position; onAddItemClick receives the item
     * count.
     */
    public interface ActionListener {
        void onAddItemClick(int index);

        void onItemClick(GreetingBean bean, int position);

        void onItemDelete(GreetingBean bean, int position);
    }
}
