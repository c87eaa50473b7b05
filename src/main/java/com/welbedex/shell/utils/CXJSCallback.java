/*
 * Sends native results back into the web page. setCallBackId records a callback id under a key.
 * Later, invokeCallbackHandler looks up that id and evaluates CXJSBridge.invokeCallbackHandler(id,
 * data) in the WebView on the UI thread. The id map and the WebView both live in the singleton, so
 * init must run before any result can be delivered.
 */
package com.welbedex.shell.utils;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * sdk->io:把结果交给网页的回调 CXJSBridge.invokeCallbackHandler(callbackID, data)
 */
public class CXJSCallback {
    private static final String TAG = "CXJSCallback";

    /**
     * These are the keys for setCallBackId and invokeCallbackHandler, and the same constant must
     * be used on both sides.
     */
    public static final String GET_COMMON_DATA = "getCommonData";
    public static final String SET_CLIPBOARD_DATA = "setClipboardData";
    public static final String GET_CLIPBOARD_DATA = "getClipboardData";
    public static final String CHANNEL_LOGIN = "channelLogin";
    public static final String CHANNEL_LOGOUT = "channelLogout";
    public static final String CHANNEL_PAY = "channelPay";

    private volatile static CXJSCallback instance;

    private Activity mActivity;
    private WebView mWebView;

    /**
     * The callback id of the latest page call for each key.
     */
    private final Map<String, Integer> mCallbackIds = new ConcurrentHashMap<>();

    private CXJSCallback() {
    }

    public static CXJSCallback getInstance() {
        if (instance == null) {
            synchronized (CXJSCallback.class) {
                if (instance == null) {
                    instance = new CXJSCallback();
                }
            }
        }
        return instance;
    }

    /**
     * Until this runs, mWebView is null and invokeCallbackHandler only logs. A later call replaces
     * both fields, so results go to the WebView given most recently.
     */
    public void init(Activity activity, WebView webView) {
        mActivity = activity;
        mWebView = webView;
    }

    public void setCallBackId(String key, int callbackID) {
        // The id stays after it is used, so a later result for the same key, such as a second
        // logout, reaches the same page callback again.
        mCallbackIds.put(key, callbackID);
    }

    /**
     * Runs the page's callback on the UI thread, with data as a JavaScript string; a key that no
     * page call has given an id is only logged.
     */
    public void invokeCallbackHandler(String key, String data) {
        Integer callbackID = mCallbackIds.get(key);
        if (callbackID == null || mWebView == null) {
            Log.w(TAG, "invokeCallbackHandler: no callback for " + key);
            return;
        }
        // JSONObject.quote escapes the data and wraps it in double quotes; for example, id 7 with
        // data a"b gives CXJSBridge.invokeCallbackHandler(7,"a\"b"). Null data becomes "".
        final String script = "CXJSBridge.invokeCallbackHandler(" + callbackID + "," + JSONObject.quote(data) + ")";
        Log.d(TAG, "invokeCallbackHandler: " + script);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // evaluateJavascript must run on the WebView's thread, which is the UI thread
                // here; the null second argument discards the script's result.
                mWebView.evaluateJavascript(script, null);
            }
        });
    }
}
