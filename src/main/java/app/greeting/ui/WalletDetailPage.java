/*
 * Shows a web page in a WebView. Subclasses only give the path through getHtmlUrl. init sets up
 * the WebView, loadData loads the full URL each time it runs, and onDestroy frees the WebView
 * before the parent's own cleanup.
 */
package app.greeting.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.main.R;

/**
 * A wallet detail tab: the web page at getHtmlUrl(), loaded again on each loadData.
 */
public abstract class WalletDetailPage extends LazyPage {

    private WebView webView;

    public WalletDetailPage(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public abstract String getHtmlUrl();

    @Override
    protected int getLayoutId() {
        return R.layout.view_wallet_detail_page;
    }

    @Override
    public void init() {
        webView = findViewById(R.id.webView);
        // With a WebViewClient set, links open inside this WebView instead of in an outside
        // browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void loadData() {
        webView.loadUrl(CommonHttpUtil.getFullUrl(getHtmlUrl()));
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
