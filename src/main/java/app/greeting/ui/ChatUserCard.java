/*
 * Builds the view of a floating user card for a toast library's style interface and supplies fixed
 * position values through its getters. The card shows a chat partner's avatar and name. When a
 * user is set, createView attaches a touch handler: a drag of more than 20 pixels on its main axis
 * hides the card, and a tap hides it, marks that user's messages read and opens the chat room.
 * Opening is skipped whenever canOpenChat finds no top activity, or a call, matching or chat room
 * screen on top.
 */
package app.greeting.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.CommonAppContext;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.R;
import com.qualerel.one.activity.CallActivity;
import com.qualerel.one.activity.MatchAnchorActivity;

import app.ActivityStack;
import app.im.MessageManager;

public class ChatUserCard implements IToastStyle<View> {

    private final int layoutId;
    private final int gravity;
    private final float horizontalMargin;
    private final float verticalMargin;
    private final int xOffset;
    private final int yOffset;
    private ImUserBean user;

    /**
     * Shorter constructors chain down to the full one, filling in centered gravity, zero x/y
     * offsets and zero margins.
     */
    public ChatUserCard(int layoutId, ImUserBean user) {
        this(layoutId, Gravity.CENTER, user);
    }

    public ChatUserCard(int layoutId, int gravity, ImUserBean user) {
        this(layoutId, gravity, 0, 0, user);
    }

    public ChatUserCard(int layoutId, int gravity, int xOffset, int yOffset, ImUserBean user) {
        this(layoutId, gravity, xOffset, yOffset, 0, 0, user);
    }

    public ChatUserCard(int layoutId, int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin, ImUserBean user) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.horizontalMargin = horizontalMargin;
        this.verticalMargin = verticalMargin;
        this.user = user;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View createView(Context context) {
        // Inflated with no parent; with a null user the layout is returned as is, with no avatar,
        // name or listeners.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        if (user != null) {
            RoundedImageView avatar = view.findViewById(R.id.avatar);
            ImgLoader.display(user.getAvatar(), avatar);
            ((TextView) view.findViewById(R.id.name)).setText(user.getUserNiceName());
            view.setOnClickListener(this::openChat);
            // A swipe hides the card, a tap opens the chat
            view.setOnTouchListener(new View.OnTouchListener() {
                // Raw screen coordinates of the press, kept so that move and release can measure
                // the distance travelled.
                private float mTouchStartX = 0f;
                private float mTouchStartY = 0f;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // Record the press point; returning true consumes the press.
                        case MotionEvent.ACTION_DOWN:
                            mTouchStartX = event.getRawX();
                            mTouchStartY = event.getRawY();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            float tx = event.getRawX() - mTouchStartX;
                            float ty = event.getRawY() - mTouchStartY;
                            // The larger axis decides the test. A move of 25 px right and 10 px
                            // down counts as horizontal, and since 25 > 20 the card is hidden. A
                            // move of 15 by 15 leaves it visible, and the event falls through to
                            // return false.
                            if (Math.abs(tx) > Math.abs(ty)) {
                                if (Math.abs(tx) > 20) {
                                    view.setVisibility(View.GONE);
                                    return true;
                                }
                            } else {
                                if (Math.abs(ty) > 20) {
                                    view.setVisibility(View.GONE);
                                    return true;
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            float toX = event.getRawX();
                            float toY = event.getRawY();
                            // A release within 20 px of the press on both axes counts as a tap,
                            // for example a drift of 5 px and 3 px; a larger drift on release is
                            // not treated as a tap.
                            if (Math.abs(toX - mTouchStartX) < 20f && Math.abs(toY - mTouchStartY) < 20f) {
                                // When a blocking screen is on top, the tap is still consumed but
                                // the card stays visible.
                                if (!canOpenChat()) {
                                    return true;
                                }
                                view.setVisibility(View.GONE);
                                // Messages are marked read before the chat opens, and the chat is
                                // started from the application context rather than the view's
                                // context.
                                MessageManager.getInstance().markAllMessagesAsRead(user.getId(), true);
                                ChatRoomActivity.forward(CommonAppContext.sInstance, user, user.isFollowing(), user.isBlacking(), false);
                                return true;
                            }
                    }
                    return false;
                }
            });
        }
        return view;
    }

    /**
     * Same open sequence as the tap branch, but without hiding the card.
     */
    private void openChat(View v) {
        if (!canOpenChat()) {
            return;
        }
        MessageManager.getInstance().markAllMessagesAsRead(user.getId(), true);
        ChatRoomActivity.forward(CommonAppContext.sInstance, user, user.isFollowing(), user.isBlacking(), false);
    }

    // No chat is opened while a call, matching or another chat is on top
    private boolean canOpenChat() {
        // Each condition fetches the top activity again, and a null top activity blocks opening.
        return ActivityStack.getInstance().getTopActivity() != null
                && ActivityStack.getInstance().getTopActivity().getClass() != CallActivity.class
                && ActivityStack.getInstance().getTopActivity().getClass() != MatchAnchorActivity.class
                && ActivityStack.getInstance().getTopActivity().getClass() != ChatRoomActivity.class;
    }

    /**
     * These getters return the constructor values unchanged.
     */
    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    @Override
    public float getVerticalMargin() {
        return verticalMargin;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
