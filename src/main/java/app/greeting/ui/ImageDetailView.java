/*
 * Displays one image from thumb with close and more buttons, and forwards both clicks to the
 * listener set by setActionLister. The more button is shown only when mine is true. A click made
 * while no listener is set does nothing.
 */
package app.greeting.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.views.BaseView;
import com.qualerel.main.R;

/**
 * One image on the whole screen with a close button, and a menu button for its owner.
 */
public class ImageDetailView extends BaseView {

    private String thumb;
    private boolean mine;
    private ActionListener actionListener;

    public ImageDetailView(Context context, ViewGroup parentView, String thumb, boolean mine) {
        super(context, parentView, thumb, mine);
    }

    @Override
    protected void setArgs(Object... args) {
        thumb = (String) args[0];
        // args come in the constructor's order: thumb, then mine.
        mine = (boolean) args[1];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_image_detail;
    }

    @Override
    public void init() {
        ImgLoader.display(mContext, thumb, findViewById(R.id.image));
        findViewById(R.id.btn_close).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onCloseClick();
            }
        });
        View more = findViewById(R.id.btn_more);
        // GONE rather than INVISIBLE, so on other users' images the button takes no space and
        // cannot be tapped.
        more.setVisibility(mine ? View.VISIBLE : View.GONE);
        more.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onMoreClick();
            }
        });
    }

    public void setActionLister(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * VideoDetailView takes this type as well, so one handler can serve both screens.
     */
    public interface ActionListener {
        void onCloseClick();

        void onMoreClick();
    }
}
