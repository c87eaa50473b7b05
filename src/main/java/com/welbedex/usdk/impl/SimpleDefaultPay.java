/*
 * Runs payments when no channel pay plugin is configured. pay first asks the platform to place an
 * order and, if it is accepted, opens the platform pay page; webPay skips that step because the
 * web page has already placed the order. Both paths go through openPayPage, which registers this
 * object as WelbeDexUSDK's activity callback so that the page's result returns through
 * onActivityResult. That method turns the result code into a PayResult for the game. A refused or
 * failed order request reports FAIL with the game's own order id, but a finished page reports the
 * platform's order id.
 */
package com.welbedex.usdk.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.data.model.Order;
import com.welbedex.io.data.remote.req.PaymentParams;
import com.welbedex.io.data.remote.res.PreOrderResult;
import com.welbedex.io.ui.share.SharePresenter;
import com.welbedex.usdk.IActivityCallback;
import com.welbedex.usdk.WelbeDexUSDK;
import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.data.local.PayResult;
import com.welbedex.usdk.data.local.WebPayParams;
import com.welbedex.usdk.plugin.IPay;

/**
 * @desc: 没有渠道支付插件时的默认实现：在平台的支付页面（ShareActivity）里付款，
 * 页面结束时由onActivityResult把结果交给游戏
 */

public class SimpleDefaultPay implements IPay, IActivityCallback {

    @Override
    public boolean isSupportMethod(String methodName) {
        // Only these two method names are reported as supported.
        return "pay".equals(methodName) || "webPay".equals(methodName);
    }

    /**
     * Places the order with the platform, then opens its pay page; a refused order is reported
     * as failed.
     */
    @Override
    public void pay(final Activity activity, final PayParams payParams) {
        // The same app key is read again in openPayPage when the page starts.
        String appKey = WelbeDexUSDK.getInstance().getAppKey();
        PaymentParams params = new PaymentParams(activity, appKey, payParams.getGameAccount());
        params.setCpOrderId(payParams.getOrderID());
        params.setProductId(payParams.getProductId());
        params.setProductName(payParams.getProductName());
        // The price stays in fen but is sent as text, so 600 becomes "600".
        params.setPrice(String.valueOf(payParams.getPrice()));
        params.setExtendsParam1(payParams.getExtension());
        params.setRoleId(payParams.getRoleId());
        params.setRoleName(payParams.getRoleName());
        params.setRoleLevel(payParams.getRoleLevel());
        params.setServerId(payParams.getServerId());
        params.setServerName(payParams.getServerName());
        params.setRoleVip(payParams.getVip());
        ActionCenter.toGetPayInfo(params, new ActionCenter.ResultCallback<PreOrderResult>() {
            @Override
            public void onSuccess(PreOrderResult result) {
                // A null body or any code other than success fails the payment without opening the
                // page, and the game's order id identifies it.
                if (result == null || result.getCode() != Constants.ResponseCode_Success) {
                    WelbeDexUSDK.getInstance().onPayResult(new PayResult(payParams.getOrderID(), Constants.FAIL));
                    return;
                }
                // The platform's order id, not the game's, goes into the Order handed to the page,
                // and it is the id a finished page reports.
                Order order = new Order();
                order.setOrderId(result.getOrderId());
                openPayPage(activity, order, result.getPayUrl());
            }

            @Override
            public void onFailure(String message) {
                // A failed request reports FAIL in the same way as a refused order.
                WelbeDexUSDK.getInstance().onPayResult(new PayResult(payParams.getOrderID(), Constants.FAIL));
            }
        });
    }

    /**
     * The web page has placed the order already; content is its pay page's URL.
     */
    @Override
    public void webPay(Activity activity, WebPayParams payParams) {
        Order order = new Order();
        order.setOrderId(payParams.order_id);
        openPayPage(activity, order, payParams.content);
    }

    private void openPayPage(Activity activity, Order order, String url) {
        // Registration has to come first, because the page's result is delivered only to the
        // registered callback.
        WelbeDexUSDK.getInstance().setActivityCallback(this);
        SharePresenter.startForResult(activity, WelbeDexUSDK.getInstance().getAppKey(), order, url);
    }

    /**
     * The pay page's result code tells the order's state: RESULT_OK paid, RESULT_CANCELED failed,
     * RESULT_FIRST_USER unknown.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results from other pages are ignored, and no pay result is sent for them.
        if (requestCode != SharePresenter.REQUEST_CODE) {
            return;
        }
        // A page that returns no data or no order still gives a result, with a null order id.
        Order order = data == null ? null : (Order) data.getParcelableExtra(SharePresenter.EXTRA_ORDER);
        String orderId = order == null ? null : order.getOrderId();
        int state;
        // For example, leaving the page with back usually gives RESULT_CANCELED, which is reported
        // as FAIL.
        switch (resultCode) {
            case Activity.RESULT_OK:
                state = Constants.SUCCESS;
                break;
            case Activity.RESULT_CANCELED:
                state = Constants.FAIL;
                break;
            default:
                // Any result code apart from OK and CANCELED ends up here.
                state = Constants.UNKNOWN;
                break;
        }
        WelbeDexUSDK.getInstance().onPayResult(new PayResult(orderId, state));
    }

    /**
     * The remaining lifecycle hooks have nothing to do for payment.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }
}
