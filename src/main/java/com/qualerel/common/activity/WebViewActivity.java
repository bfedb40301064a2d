/*
 * forward passes the address as the url extra. initView fits the title bar, loads
 * CommonHttpUtil.getFullUrl of that extra, and copies each page title it receives into the title
 * bar.
 */
package com.qualerel.common.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualerel.common.R;
import com.qualerel.common.http.CommonHttpUtil;

/**
 * A web page of the app (a path on its server) or any address, titled by the page's title.
 */
public class WebViewActivity extends AbsActivity {

    public static void forward(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView() {
        setTitleBar(findViewById(R.id.common_title));
        WebView webView = findViewById(R.id.webView);
        // With a WebViewClient set, links open in this WebView rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitleText(title);
            }
        });
        webView.loadUrl(CommonHttpUtil.getFullUrl(getIntent().getStringExtra("url")));
    }
}
