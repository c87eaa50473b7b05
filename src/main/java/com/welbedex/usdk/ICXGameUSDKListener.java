package com.welbedex.usdk;

import com.welbedex.usdk.data.local.AuthResult;
import com.welbedex.usdk.data.local.PayResult;

/**
 * @desc: 游戏自身需实现的回调，sdk的结果都通过它返回给游戏
 */

public interface ICXGameUSDKListener {

    /**
     * @param resultCode Constants.SUCCESS / FAIL / CANCEL / UNKNOWN
     * @param desc 描述
     */
    void onResult(int resultCode, String desc);

    void onInitSuccess();

    void onInitFail(String desc);

    /**
     * @param userInfo 用户信息的JSON字符串
     */
    void onLoginResult(String userInfo);

    void onLogout();

    void onAuthResult(AuthResult authResult);

    /**
     * Also FAIL when the platform refuses the order; the order id is null when the pay page
     * returned no data.
     */
    void onPayResult(PayResult payResult);
}
