/*
 * Bridges page JavaScript to native code: the page calls invokeHandler with an event name, a JSON
 * parameter string and a callback id, and the method either returns a result string directly or
 * records the id with CXJSCallback so a later native result reaches that page callback. Events
 * cover common device data, clipboard write and read, channel login and logout, and payment. Login
 * is deferred through a main-thread Handler that polls until the SDK listener reports
 * initialisation. publishHandler parses reported events but no branch acts on them.
 */
package com.welbedex.shell.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.welbedex.shell.WelbeDexUSDKListener;
import com.welbedex.usdk.data.local.WebPayParams;
import com.welbedex.usdk.plugin.CXUPay;
import com.welbedex.usdk.plugin.CXUUser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * io->sdk:javascript接口<br/>
 */
public class CXJSCore1_1_1 implements WebViewJavaScriptFunction {
    public static final String TAG = "CXJSCore1_1_1";

    private Activity mActivity;
    private Handler mHandler;

    /**
     * Delay in milliseconds between checks of SDK initialisation before logging in.
     */
    private static final long INTERVAL_TIME = 200;
    /**
     * Reposts itself every INTERVAL_TIME ms until WelbeDexUSDKListener reports success, then calls
     * login once; if init finishes 450 ms after the first run, login happens on the fourth run, at
     * 600 ms.
     */
    Runnable loginTask = new Runnable() {
        @Override
        public void run() {
            //保证初始化成功再登录
            if (WelbeDexUSDKListener.isIsInitSuccess()) {
                CXUUser.getInstance().login(mActivity);
            } else {
                mHandler.postDelayed(this, INTERVAL_TIME);
            }
        }
    };
    public CXJSCore1_1_1(Activity activity, WebView webview){

        mActivity = activity;
        // Bound to the main looper, so loginTask and the login call run on the UI thread rather
        // than the thread that calls the JavaScript interface methods.
        mHandler = new Handler(activity.getMainLooper());

        // Registers the activity and web view with the CXJSCallback singleton, through which every
        // asynchronous reply below is sent.
        CXJSCallback.getInstance().init(activity, webview);

    }

    @JavascriptInterface
    public String invokeHandler(String event, String param, int callbackID) {
        Log.d(TAG, "invokeHandler----> event: " + event + "\n" + "param: " + param
                + "\n" + "callbackID: " + callbackID);
        try {
            // param must be a JSON object string for every event; if it fails to parse, the switch
            // is skipped and null is returned.
            JSONObject jo = new JSONObject(param);

            // Unknown events match no case and return null; a missing or mistyped key throws
            // JSONException, caught below, so the method returns null and no reply is sent from
            // here.
            switch (event){
                case "getCommonData":
                    {
                        CXCommonData commonData = new CXCommonData(mActivity);
                        String data = new JSONObject(commonData).toString();

                        Log.d(TAG, "CommonData: " + data);

                        // 区分同步/异步
                        boolean isSync = jo.getBoolean("sync");
                        // With sync true the JSON goes back as this call's return value; otherwise
                        // it is delivered through the stored callback id and the call returns
                        // null.
                        if(isSync){
                            Log.d(TAG, "isSync: " + isSync);
                            return  data;
                        }else{
                            Log.d(TAG, "isSync: " + isSync);
                            CXJSCallback.getInstance().setCallBackId(CXJSCallback.GET_COMMON_DATA, callbackID);
                            CXJSCallback.getInstance().invokeCallbackHandler(CXJSCallback.GET_COMMON_DATA, data);
                        }

                    }
                    break;

                case "setClipboardData":
                    {
                        //设置剪贴板
                        String clipboardTxt = jo.getString("data");

                        // The id is stored before the copy so both outcomes reach the same
                        // callback, reported as the strings true or false.
                        CXJSCallback.getInstance().setCallBackId(CXJSCallback.SET_CLIPBOARD_DATA, callbackID);
                        try {
                            CXClipboardUtil.setCopy(mActivity, clipboardTxt);
                            CXJSCallback.getInstance().invokeCallbackHandler(CXJSCallback.SET_CLIPBOARD_DATA, "true");
                        } catch (Exception e) {
                            e.printStackTrace();
                            CXJSCallback.getInstance().invokeCallbackHandler(CXJSCallback.SET_CLIPBOARD_DATA, "false");
                        }
                    }
                    break;

                case "getClipboardData":
                    {
                        CXJSCallback.getInstance().setCallBackId(CXJSCallback.GET_CLIPBOARD_DATA, callbackID);
                        // The reply arrives later through the listener, wrapped as an object whose
                        // data key holds the clipboard text.
                        CXClipboardUtil.getCopy(mActivity, new CXClipboardUtil.ClipboardReadyListener() {
                            @Override
                            public void onClipboardReady(String readTxt) {
                                try {
                                    JSONObject ret = new JSONObject();
                                    ret.put("data", readTxt);
                                    CXJSCallback.getInstance().invokeCallbackHandler(CXJSCallback.GET_CLIPBOARD_DATA, ret.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    break;

                case "channelLogin":
                    {
                        CXJSCallback.getInstance().setCallBackId(CXJSCallback.CHANNEL_LOGIN, callbackID);
                        // Removing any pending loginTask first keeps repeated channelLogin calls
                        // from starting parallel polling loops.
                        mHandler.removeCallbacks(loginTask);
                        mHandler.post(loginTask);
                    }
                    break;

                case "channelLogout":
                    {
                        CXJSCallback.getInstance().setCallBackId(CXJSCallback.CHANNEL_LOGOUT, callbackID);
                        // Only the callback id is stored here; nothing is sent back from this
                        // method itself.
                        CXUUser.getInstance().logout(mActivity);
                    }
                    break;
                case "channelPay":
                    {
                        CXJSCallback.getInstance().setCallBackId(CXJSCallback.CHANNEL_PAY, callbackID);
                        // All six values are required: pay_info must be a nested object, and
                        // product_price, info_type and pay_way must convert to int, or
                        // JSONException aborts before webPay is called.
                        WebPayParams webPayParams = new WebPayParams();
                        webPayParams.order_id = jo.getString("order_id");
                        webPayParams.product_name = jo.getString("product_name");
                        webPayParams.product_price = jo.getInt("product_price");
                        JSONObject pay_info = jo.getJSONObject("pay_info");
                        webPayParams.info_type = pay_info.getInt("info_type");
                        webPayParams.content = pay_info.getString("content");
                        webPayParams.pay_way = pay_info.getInt("pay_way");

                        CXUPay.getInstance().webPay(mActivity,webPayParams);
                    }
                    break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached by every asynchronous branch, by unknown events and by parse failures.
        return null;
    }

    @JavascriptInterface
    public void publishHandler(String event, String param) {
        Log.d(TAG, "publishHandler----> event: " + event + "\n" + "param: " + param);
        try {
            // Each listed event case only breaks, so the method's only effects are the log line
            // above and printing any parse error.
            JSONObject dataObj = new JSONObject(param);
            switch (event){
                case "custom_event_onLogin":
                    break;
                case "custom_event_onRegister":
                    break;
                case "custom_event_onPurchase":
                    break;
                case "custom_event_channelReportRoleInfo":
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
