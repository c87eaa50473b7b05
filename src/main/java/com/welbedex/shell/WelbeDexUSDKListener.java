/*
 * Receives the game SDK's callbacks for one activity. Login, logout and pay results go to
 * CXJSCallback, which runs the page's matching JavaScript callback. Init success sets a
 * process-wide flag that isIsInitSuccess reads. General results and init failures are only shown
 * as a toast.
 */
package com.welbedex.shell;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.welbedex.shell.utils.CXJSCallback;
import com.welbedex.usdk.ICXGameUSDKListener;
import com.welbedex.usdk.data.local.AuthResult;
import com.welbedex.usdk.data.local.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏sdk的回调：登录、退出、支付的结果交给网页的回调
 */
public class WelbeDexUSDKListener implements ICXGameUSDKListener {

    private static final String TAG = "WelbeDex-USDKListener";

    /**
     * The flag is static and volatile, so a value set on any thread is seen by all threads and
     * outlives this listener instance. Nothing here ever sets it back to false.
     */
    private static volatile boolean isInitSuccess = false;

    private final Activity mActivity;

    public WelbeDexUSDKListener(Activity activity) {
        mActivity = activity;
    }

    public static boolean isIsInitSuccess() {
        return isInitSuccess;
    }

    @Override
    public void onResult(int resultCode, String desc) {
        Log.d(TAG, "onResult: " + resultCode + " " + desc);
        showToast(desc);
    }

    @Override
    public void onInitSuccess() {
        isInitSuccess = true;
    }

    @Override
    public void onInitFail(String desc) {
        Log.e(TAG, "onInitFail: " + desc);
        showToast(desc);
    }

    @Override
    public void onLoginResult(String userInfo) {
        CXJSCallback.getInstance().invokeCallbackHandler(CXJSCallback.CHANNEL_LOGIN, userInfo);
    }

    @Override
    public void onLogout() {
        // Logout carries no data, so the page receives the string "true".
        CXJSCallback.getInstance().invokeCallbackHandler(CXJSCallback.CHANNEL_LOGOUT, "true");
    }

    @Override
    public void onAuthResult(AuthResult authResult) {
        Log.d(TAG, "onAuthResult: " + authResult);
    }

    @Override
    public void onPayResult(PayResult payResult) {
        try {
            JSONObject result = new JSONObject();
            // The page receives a JSON object string with order_id and state, which CXJSCallback
            // then quotes again as a JavaScript string literal.
            result.put("order_id", payResult.getOrderId());
            result.put("state", payResult.getState());
            CXJSCallback.getInstance().invokeCallbackHandler(CXJSCallback.CHANNEL_PAY, result.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showToast(final String msg) {
        // A toast needs the UI thread, so it is posted there whatever thread the SDK calls back
        // on.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
