package com.welbedex.usdk.plugin;

import android.app.Activity;

import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.data.local.WebPayParams;

/**
 * @desc: 支付插件接口
 */

public interface IPay extends IPlugin {
    /**
     * Type id matching the one CXUPay passes to PluginFactory when loading this plugin.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_PAY;

    /**
     * SimpleDefaultPay answers through WelbeDexUSDK.onPayResult, after the platform replies or the
     * pay page closes.
     */
    void pay(Activity activity, PayParams payParams);

    /**
     * 网页发起的支付
     */
    void webPay(Activity activity, WebPayParams payParams);
}
