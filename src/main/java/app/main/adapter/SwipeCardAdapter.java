/*
 * Builds user cards for ChatLiveBean items, each with a photo banner, name, label, signature and a
 * beckoning button. The owner supplies an OnAnimationListener. A button tap either opens a chat
 * and reports the card as swiped at once, or plays a translate animation and reports the swipe
 * when it ends. Banner taps are reported through onClickListener. The banner is tied to the
 * context's lifecycle by a cast, so the context must be a LifecycleOwner such as an activity, or
 * binding throws ClassCastException.
 */
package app.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;

import com.qualerel.common.R;
import com.qualerel.common.custom.DrawableTextView;
import com.qualerel.common.interfaces.VerticalCircleIndicator;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.one.bean.ChatLiveBean;
import com.youth.banner.Banner;

import base.BaseListAdapter;
import base.PhotoBannerAdapter;
import util.StringUtil2;

public class SwipeCardAdapter extends BaseListAdapter<ChatLiveBean> {
    /**
     * Optional; when it is null, chats still open and animations still play, but no swipe or
     * banner tap is reported.
     */
    private OnAnimationListener animationListener;

    public SwipeCardAdapter(@NonNull Context context) {
        super(context);
    }

    public void setOnAnimationListener(OnAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @NonNull
    @Override
    public SwipeCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SwipeCardHolder();
    }

    private final class SwipeCardHolder extends ItemHolder {
        private CardView cardView;
        private Banner bannerView;
        private DrawableTextView nameView;
        private TextView labelView, signatureView;
        private ImageView customView, loveView, deleteView;

        private SwipeCardHolder() {
            super(R.layout.item_swipe_card);
            bannerView = findViewById(R.id.banner);
            nameView = findViewById(R.id.name);
            labelView = findViewById(R.id.label);
            customView = findViewById(R.id.custom);
            loveView = findViewById(R.id.iv_love);
            deleteView = findViewById(R.id.iv_del);
            signatureView = findViewById(R.id.signature);
            cardView = findViewById(R.id.item);

        }

        /**
         * An already-beckoned user goes straight to the chat room with the item's follow and block
         * flags, and the swipe is reported without animation.
         */
        private void onCardClick(int position, View view) {
            if (getItem(position).isBeckoning()) {
                ChatRoomActivity.forward(getContext(), getItem(position), getItem(position).isFollowing(), getItem(position).isBlacking(), false);
                if (animationListener != null) {
                    animationListener.onSwiped(this, position);
                }
            } else {
                // Otherwise the whole card plays the translate animation, and the swipe is
                // reported from onAnimationEnd, only after the card has moved.
                Animation translate = AnimationUtils.loadAnimation(getContext(), R.anim.translate);
                translate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (animationListener != null) {
                            // SwipeCardHolder.this is required here because a plain this would
                            // refer to the anonymous AnimationListener.
                            animationListener.onSwiped(SwipeCardHolder.this, position);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                itemView.startAnimation(translate);
            }
        }

        /**
         * The banner's data and index are ignored; the report carries the card's item and position
         * instead.
         */
        private void onBannerClick(int position, Object data, int index) {
            if (animationListener != null) {
                animationListener.onClickListener(getItem(position), position);
            }
        }

        @Override
        public void onBindView(int position) {
            customView.setOnClickListener(view -> {
                onCardClick(position, view);
            });
            // A new PhotoBannerAdapter, lifecycle observer, click listener and indicator are
            // installed on every bind, so the banner always shows the current item's photos.
            bannerView.setAdapter(new PhotoBannerAdapter(getContext(), getItem(position).getPhoto_transfer()))
                    .addBannerLifecycleObserver((LifecycleOwner) getContext())
                    .setOnBannerListener((data, index) ->
                            onBannerClick(position, data, index))
                    .setIndicator(new VerticalCircleIndicator(getContext()));
            nameView.setText(getItem(position).getUserNiceName());
            nameView.setRightDrawable(getItem(position).getAuthDr());
            labelView.setText(getItem(position).getShuxing());
            signatureView.setText(getItem(position).getSignature());
            // The signature line is hidden when StringUtil2 finds it empty, so a card without a
            // signature gives it no space.
            signatureView.setVisibility(StringUtil2.isEmpty(getItem(position).getSignature()) ? View.GONE : View.VISIBLE);
            // The icon shows whether the user is already beckoned, matching the branch onCardClick
            // takes.
            customView.setImageDrawable(getDrawable(getItem(position).isBeckoning() ? R.mipmap.ic_main_data_beckoning1
                    : R.mipmap.ic_main_data_beckoning));
        }
    }

    /**
     * Implemented by the owner of the card stack; onSwiped receives the holder along with the
     * position.
     */
    public interface OnAnimationListener {
        void onSwiped(ItemHolder itemHolder, int position);
        void onClickListener(ChatLiveBean bean, int position);
    }
}
