/*
 * Static bodies of StatusAction's default methods: each takes the action, gets its StatusLayout,
 * and either shows it with an icon, a hint and a retry listener, or hides it. The resource-id
 * overload resolves the drawable and the string from the layout's own context and hands them to
 * the Drawable overload, so every shown state goes through one path.
 */
package app.status;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.qualerel.common.R;
import com.qualerel.common.action.StatusAction;
import com.qualerel.common.views.StatusLayout;

/**
 * What StatusAction shows: a hint (icon and text) over the content, or the content alone.
 */
public final class StatusLayoutHelper {

    public static void showLayout(StatusAction action, int imgResId, int textResId, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = action.getStatusLayout();
        showLayout(action, ContextCompat.getDrawable(layout.getContext(), imgResId), layout.getContext().getString(textResId), listener);
    }

    public static void showLayout(StatusAction action, Drawable drawable, CharSequence text, StatusLayout.OnRetryListener listener) {
        StatusLayout layout = action.getStatusLayout();
        // Shows the layout first, then sets the icon, the hint and the listener; the loading and
        // empty states pass a null listener.
        layout.show();
        layout.setIcon(drawable);
        layout.setHint(text);
        layout.setOnRetryListener(listener);
    }

    public static void showLoading(StatusAction action, int tipsId) {
        showLayout(action, R.mipmap.ic_status_loading, tipsId, null);
    }

    public static void showComplete(StatusAction action) {
        StatusLayout layout = action.getStatusLayout();
        // Hides only a layout that exists and is showing, so a call with no StatusLayout, or a
        // second call in a row, does nothing.
        if (layout != null && layout.isShow()) {
            layout.hide();
        }
    }

    public static void showEmpty(StatusAction action) {
        showLayout(action, R.mipmap.ic_status_empty, R.string.status_layout_no_data, null);
    }

    public static void showError(StatusAction action, StatusLayout.OnRetryListener listener) {
        showLayout(action, R.mipmap.ic_status_error, R.string.status_layout_error, listener);
    }
}
