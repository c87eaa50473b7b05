/*
 * Sets up a WebView for the H5 game at construction time. It turns on JavaScript, DOM storage and
 * the database API, and lets pages open new windows, even from script, through the
 * WebChromeClient's onCreateWindow.
 */
package com.welbedex.shell.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 运行H5游戏的WebView
 */
public class CXWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public CXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 链接可以在新窗口打开（交给WebChromeClient.onCreateWindow）
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }
}
