/*
 * Base page view with no-op loadData hooks for subclasses to override, a lazyLoad flag that is
 * true by default, and a shown flag that TabPagerBase checks in onResume.
 */
package app.greeting.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.qualerel.common.views.BaseView;

public abstract class LazyPage extends BaseView {

    public void loadData() {
    }

    public void loadData(int tabIndex) {
    }

    protected boolean lazyLoad = true;

    public LazyPage(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public LazyPage(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public boolean isShowed() {
        return shown;
    }

    public void setShowed(boolean shown) {
        this.shown = shown;
    }

    private boolean shown;
}
