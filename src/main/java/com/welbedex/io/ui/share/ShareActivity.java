/*
 * Hosts a payment page in a full-screen WebView and returns the outcome to the activity that
 * started it. onCreate reads the game key, order and URL from the intent extras, loads the URL,
 * and calls SharePresenter.setup, which calls back setPresenter. Back presses, the back button and
 * a close URL all ask the presenter to check the payment with the server instead of finishing
 * directly. Page navigations are filtered: a result URL using the game-key scheme goes to the
 * presenter, Alipay and WeChat links go to external apps, http(s) loads in place, and any other
 * scheme is dropped. The presenter ends the activity through finishPayment, cancelPayment or
 * unknownPayment, each of which sets a different result code.
 */
package com.welbedex.io.ui.share;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.welbedex.io.R;
import com.welbedex.io.data.model.Order;

public class ShareActivity  extends FragmentActivity implements ShareContract.View {

    private ShareContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setBackgroundColor(getResources().getColor(R.color.cx_ffab00));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attr = window.getAttributes();
            // On API 28 and above, content is laid out into the display-cutout area on the short
            // edges.
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attr);
        }

        setContentView(R.layout.cx_activity_web);
        Button back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPresenter is only set by the SharePresenter.setup call at the end of onCreate.
                mPresenter.notifyBackPressed(ShareActivity.this);
            }
        });

        Intent intent = getIntent();
        final String gameKey = intent.getStringExtra(SharePresenter.EXTRA_GAME_KEY);
        final Order order = intent.getParcelableExtra(SharePresenter.EXTRA_ORDER);
        final String url = intent.getStringExtra(SharePresenter.EXTRA_URL);
        WebView contentWb = findViewById(R.id.content_wb);
        initWebView(contentWb);
        contentWb.loadUrl(url);
        // Creates the presenter and hands it back through setPresenter; the click handlers and the
        // WebViewClient below read mPresenter.
        SharePresenter.setup(this, gameKey, order);
    }

    @Override
    public void onBackPressed() {
        mPresenter.notifyBackPressed(ShareActivity.this);
    }

    private void initWebView(WebView content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Allows http resources on https pages, API 21 and above only.
            content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        content.getSettings().setJavaScriptEnabled(true);
        content.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("CXWebView", "shouldOverrideUrlLoading-->url: " + url );
                if (url.startsWith("cx" + mPresenter.getGameKey().toLowerCase() + ":")) {
                    final Uri uri = Uri.parse(url);
                    final String orderId = uri.getHost();
                    final int status = Integer.parseInt(uri.getQueryParameter("state"));
                    mPresenter.notifyPayResult(status, orderId);
                    return true;
                } else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    // If no app can handle the intent, openExternalURL shows this text as a long
                    // toast instead.
                    openExternalURL(url, "未检测到支付宝客户端，即将跳转支付宝网页版");
                    return true;
                } else if (url.startsWith("weixin:")) {
                    openExternalURL(url, "未检测到微信客户端，请安装后重试");
                    return true;
                } else if (url.startsWith("cx://close-web-view")) {
                    // Closing the page also goes through the server check, as the back button
                    // does.
                    mPresenter.notifyBackPressed(ShareActivity.this);
                    return true;
                } else if  (url.startsWith("http:") ||
                        url.startsWith("https:") ) {
                    // The default returns false, so the WebView loads http and https pages itself.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Returning true cancels navigation for any other scheme without opening
                    // anything.
                    return true;
                }
            }
        });
    }

    @Override
    public void finishPayment(Order order) {
        Intent intent = new Intent();
        intent.putExtra(SharePresenter.EXTRA_ORDER, order);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void cancelPayment(Order order) {
        Intent intent = new Intent();
        intent.putExtra(SharePresenter.EXTRA_ORDER, order);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void unknownPayment(Order order) {
        Intent intent = new Intent();
        intent.putExtra(SharePresenter.EXTRA_ORDER, order);
        setResult(RESULT_FIRST_USER, intent);
        finish();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(ShareActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(ShareContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void openExternalURL(String url, String errMsg) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Any exception from startActivity, for example when no app handles the scheme, is turned
        // into the toast.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(ShareActivity.this, errMsg, Toast.LENGTH_LONG).show();
        }
    }

}
