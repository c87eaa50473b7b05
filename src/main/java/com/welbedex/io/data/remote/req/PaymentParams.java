/*
 * Payment request: the common device fields plus product, order, role and server details. The game
 * account is fixed by the constructor. Every other field is filled through a setter and stays
 * null, or false for is_sandbox, if that setter is never called. Levels and VIP values are strings
 * here, unlike the ints in ReportRoleEventParams.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class PaymentParams extends CommonParams {
    private String product_name;
    private String product_id;
    private String product_price;
    private String cp_order_id;
    private String extends_param1;
    private String extends_param2;
    private String game_account;
    private String role_id;
    private String role_name;
    private String role_level;
    private String server_id;
    private String server_name;
    private String role_vip;
    //是否为沙盒环境
    private boolean is_sandbox;

    public PaymentParams(Context context, String gameKey, String gameAccount) {
        super(context, gameKey);
        this.game_account = gameAccount;
    }

    /**
     * The debug flag is stored in the sandbox field, so setDebugMode(true) marks this payment as
     * sandbox.
     */
    public void setDebugMode(boolean isDebug){
        this.is_sandbox = isDebug;
    }

    public void setProductName(String product_name) {
        this.product_name = product_name;
    }

    public void setProductId(String product_id) {
        this.product_id = product_id;
    }

    /**
     * The price is stored as the string it is given, unparsed, so its format is whatever the
     * caller supplies.
     */
    public void setPrice(String product_price) {
        this.product_price = product_price;
    }

    public void setCpOrderId(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setExtendsParam1(String extends_param1) {
        this.extends_param1 = extends_param1;
    }

    public void setExtendsParam2(String extends_param2) {
        this.extends_param2 = extends_param2;
    }

    public void setRoleId(String role_id) {
        this.role_id = role_id;
    }

    public void setRoleName(String role_name) {
        this.role_name = role_name;
    }

    public void setRoleLevel(String role_level) {
        this.role_level = role_level;
    }

    public void setServerId(String server_id) {
        this.server_id = server_id;
    }

    public void setServerName(String server_name) {
        this.server_name = server_name;
    }

    public void setRoleVip(String role_vip) {
        this.role_vip = role_vip;
    }
}
