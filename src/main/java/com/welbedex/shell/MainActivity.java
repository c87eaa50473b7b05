/*
 * Hosts an H5 game page in a CXWebView and forwards each Activity lifecycle, result, intent,
 * focus, configuration and permission callback to the WelbeDexUSDK singleton. onCreate registers
 * the SDK listener, initialises the SDK, then builds the web view, wires its JavaScript bridge,
 * progress bar and window handling, and loads the entry page. Back presses and the page closing
 * its own window both lead to the same exit dialog, which either dismisses itself or ends the
 * process.
 */
package com.welbedex.shell;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.welbedex.shell.utils.CXJSCore1_1_1;
import com.welbedex.shell.utils.CXWebView;
import com.welbedex.shell.utils.CommomDialog;
import com.welbedex.usdk.WelbeDexUSDK;

public class MainActivity extends BaseActivity {

    private static final String TAG = "WelbeDex-MainActivity";

    /**
     * Appended to the app's private files directory to form one folder, used as both the app cache
     * path and the web database path.
     */
    private static final String CX_CACHE_DIRNAME = "/CXWebView";
    /**
     * Entry page loaded once in onCreate; its query string carries the game id.
     */
    private static final String CX_GAME_ENTRY = "https://cdn.h5-shell.example/H5entrance/h5/index.html?cx-add-to-screen=false&id=YOUR_GAME_ID";

    /**
     * Assigned in onCreate before initWebView runs, which matters because initWebView reads its
     * settings through this field rather than through its parameter.
     */
    private CXWebView mWebView;
    /**
     * Filled by initProgressBar from the layout and then driven by the chrome client's progress
     * callback, so the layout must contain progressBar1.
     */
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The listener is set first so that it is already in place when init runs.
        WelbeDexUSDK.getInstance().setUSDKListener(new WelbeDexUSDKListener(this));

        WelbeDexUSDK.getInstance().init(MainActivity.this);

        WelbeDexUSDK.getInstance().onCreate(MainActivity.this);

        ViewGroup webContainer = findViewById(R.id.webView1);
        // The web view is built in code and added to the webView1 container; initWebView runs
        // before addView and loadUrl so the bridge and clients are attached before the first page
        // loads.
        mWebView = new CXWebView(this, null);
        initWebView(mWebView);
        webContainer.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mWebView.loadUrl(CX_GAME_ENTRY);
    }

    @Override
    protected void onStart() {
        super.onStart();
        WelbeDexUSDK.getInstance().onStart(MainActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WelbeDexUSDK.getInstance().onResume(MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WelbeDexUSDK.getInstance().onPause(MainActivity.this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WelbeDexUSDK.getInstance().onStop(MainActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WelbeDexUSDK.getInstance().onDestroy(MainActivity.this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WelbeDexUSDK.getInstance().onRestart(MainActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WelbeDexUSDK.getInstance().onActivityResult(MainActivity.this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WelbeDexUSDK.getInstance().onNewIntent(MainActivity.this, intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        WelbeDexUSDK.getInstance().onWindowFocusChanged(MainActivity.this, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WelbeDexUSDK.getInstance().onConfigurationChanged(MainActivity.this, newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WelbeDexUSDK.getInstance().onRequestPermissionsResult(MainActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity does not finish here; after telling
        // the SDK, the confirmation dialog is shown instead.
        WelbeDexUSDK.getInstance().onBackPressed(MainActivity.this);
        exit();
    }

    private void initWebView(CXWebView webView) {
        // Remote debugging of web contents is on only when the app is marked debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        initProgressBar();
        // Exposes the bridge to page scripts as CXJSCore; its constructor also hands this web view
        // to CXJSCallback.
        webView.addJavascriptInterface(new CXJSCore1_1_1(this, webView), "CXJSCore");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100: at 100 the bar is hidden, and any lower value shows
                // it again, so a later load reporting 10 makes it reappear at 10 of 100.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                          Message resultMsg) {
                // 新窗口中的链接交给 NewWebViewActivity 打开
                CXWebView newWebView = new CXWebView(MainActivity.this, null);
                // The new view never loads anything itself: its first navigation is handed to
                // NewWebViewActivity and cancelled by returning true.
                newWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.d(TAG, "创建新窗口：Url: " + url);
                        NewWebViewActivity.startNewWebView(MainActivity.this, url);
                        return true;
                    }
                });

                // Putting the new view into the transport carried by resultMsg and sending the
                // message is what completes the page's request for a window; returning true tells
                // WebView one was supplied.
                WebView.WebViewTransport transport =
                        (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(newWebView);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onCloseWindow(WebView window)
            {
                // A page closing its window is handled like a back press and asks whether to leave
                // the game.
                super.onCloseWindow(window);
                exit();
            }
        });

        // mWebView is the same object passed in as webView from onCreate, so these settings apply
        // to the view being set up.
        WebSettings webSettings = mWebView.getSettings();
        // For a files directory of /data/user/0/app/files this gives
        // /data/user/0/app/files/CXWebView.
        String cacheDirPath = getFilesDir().getPath() + CX_CACHE_DIRNAME;
        Log.e(TAG, "cacheDirPath: " + cacheDirPath);

        webSettings.setAppCachePath(cacheDirPath);
        webSettings.setDatabasePath(cacheDirPath);
    }

    private void initProgressBar() {
        mProgressBar = findViewById(R.id.progressBar1);
        mProgressBar.setMax(100);
        // The max of 100 matches the scale WebView uses for newProgress.
        mProgressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.color_progressbar));
    }

    private void exit() {
        exitDialog();
    }

    private void exitDialog() {
        // The listener's confirm flag decides the outcome: true only dismisses the dialog, false
        // ends the whole process through System.exit(0), so no further lifecycle callbacks such as
        // onDestroy reach the SDK.
        final CommomDialog dialog = new CommomDialog(this, R.style.dialog, "现在退出游戏吗？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                } else {
                    System.exit(0);
                }
            }
        }).setTitle("提示").setPositiveButton("再玩一会").setNegativeButton("退出游戏");
        dialog.show();
    }

}
