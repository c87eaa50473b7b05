/*
 * Shows one URL on its own screen. startNewWebView puts the URL into an Intent extra, and onCreate
 * builds a CXWebView, makes it the content view and loads that extra. As a BaseActivity, it opens
 * fullscreen with the screen kept on.
 */
package com.welbedex.shell;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.welbedex.shell.utils.CXWebView;

/**
 * 游戏页面在新窗口中打开的链接，用一个单独的网页窗口显示
 */
public class NewWebViewActivity extends BaseActivity {

    private static final String EXTRA_URL = "url";

    public static void startNewWebView(Activity activity, String url) {
        Intent intent = new Intent(activity, NewWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CXWebView webView = new CXWebView(this, null);
        // 页面内的跳转留在本窗口
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        // The URL comes from the extra that startNewWebView writes under the same key.
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
