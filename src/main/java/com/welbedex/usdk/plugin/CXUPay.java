/*
 * Holds, as a lazy singleton, the payment plugin that PluginFactory supplies for the pay type,
 * falling back to SimpleDefaultPay when none exists. pay, webPay and isSupport delegate to it, and
 * they do nothing or return false if init has not run.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;
import android.util.Log;

import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.data.local.WebPayParams;
import com.welbedex.usdk.impl.SimpleDefaultPay;
import com.welbedex.usdk.internal.PluginFactory;

/**
 * @desc: 支付模块
 */

public class CXUPay {

    private static final String TAG = "CXUPay";

    private IPay payPlugin;

    private volatile static CXUPay instance;

    private CXUPay(){}

    public static CXUPay getInstance(){
        if (instance == null){
            synchronized (CXUPay.class){
                if (instance == null) {
                    instance = new CXUPay();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity){
        // The cast assumes whatever is registered under the pay type implements IPay. Anything
        // else throws ClassCastException, which WelbeDexUSDK.init catches and prints.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(activity, Constants.PLUGIN_TYPE_PAY);
        // 没有支付插件时使用默认实现
        if (payPlugin == null) {
            payPlugin = new SimpleDefaultPay();
        }
    }

    public boolean isSupport(String funcName) {
        if (payPlugin == null)
            return false;
        return payPlugin.isSupportMethod(funcName);
    }

    public void pay(Activity activity, PayParams payParams) {
        // payParams is dereferenced for logging before the plugin check, so it must be non-null
        // even before init.
        Log.d(TAG, "pay: " + payParams.getOrderID());
        if (payPlugin == null)
            return;
        payPlugin.pay(activity, payParams);
    }

    public void webPay(Activity activity, WebPayParams payParams) {
        if (payPlugin == null)
            return;
        payPlugin.webPay(activity, payParams);
    }
}
