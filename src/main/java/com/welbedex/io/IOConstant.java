/*
 * Shared constants: payment type and state codes, the success code compared with server replies,
 * manifest meta-data keys, and the string values for role events and for billboard timing and
 * frequency.
 */
package com.welbedex.io;

public interface IOConstant {

    /**
     * 支付类型 html页支付
     */
    int PAY_TYPE_HTML = 0;

    /**
     * 支付类型 渠道支付
     */
    int PAY_TYPE_CHANNEL = 1;

    /**
     * 支付类型 浏览器支付
     */
    int PAY_TYPE_URL = 2;

    /**
     * 支付类型 iap支付
     */
    int PAY_TYPE_IAP = 3;

    /**
     * 支付类型 二维码支付
     */
    int PAY_TYPE_QR_CODE = 4;

    /**
     * 支付类型 其他应用支付
     */
    int PAY_TYPE_OTHER_APP = 5;

    /**
     * 支付类型 二维码和剪切板支付
     */
    int PAY_TYPE_QR_CODE_AND_CLIPBOARD = 6;

    /**
     * 支付类型 订单完成
     */
    int PAY_TYPE_ORDER_COMPLETED = 7;

    /**
     * 支付类型 弹窗内容
     */
    int PAY_TYPE_ALERT_CONTENT = 8;

    /**
     * 支付状态 待支付
     */
    int PAY_STATE_WAIT = 0;

    /**
     * 支付状态 支付失败
     */
    int PAY_STATE_FAIL = 1;

    /**
     * 支付状态 支付成功
     */
    int PAY_STATE_SUCCESS = 2;

    /**
     * Compared with CheckUpdateResult.getCode() in CXIOCenter.checkUpdate; any other code lets the
     * flow continue without an update.
     */
    int RESPONSE_CODE_SUCCESS = 200;

    String SDK_TYPE = "android-native";

    String USDK_VERSION = "com.welbedex.usdk.VERSION";

    String OS = "1";

    /**
     * Manifest meta-data key that CXIOCenter reads both from this app and from the package named
     * in an update reply; the first character of its value is skipped before parsing.
     */
    String RELEASE_TIME = "com.welbedex.usdk.releaseTime";

    String ROLE_CHANGE_EVENT_CREATE_ROLE = "createrole";

    String ROLE_CHANGE_EVENT_ENTER_GAME = "entergame";

    String ROLE_CHANGE_EVENT_ROLE_UPGRADE = "roleupgrade";

    String ROLE_CHANGE_EVENT_QUIT_GAME = "quitgame";

    String BILLBOARD_TIMING_LAUNCHED = "launched";

    String BILLBOARD_TIMING_LOGIN = "login";

    String BILLBOARD_TIMING_ENTER_GAME = "entergame";

    String BILLBOARD_FREQUENCY_ONLY_ONCE = "only_once";

    String BILLBOARD_FREQUENCY_ONCE_A_DAY = "once_a_day";

    String BILLBOARD_FREQUENCY_ALWAYS = "always";


}
