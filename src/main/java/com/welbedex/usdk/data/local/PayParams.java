/*
 * Carries the game's side of a purchase into the pay plugin; the game fills it with setters before
 * calling pay. SimpleDefaultPay copies every field into the platform's PaymentParams, turning the
 * price into text and the extension into the first extra param, so a field left unset reaches the
 * platform as null (or 0 for price).
 */
package com.welbedex.usdk.data.local;

/**
 * @desc: 游戏发起支付的参数
 */

public class PayParams {
    //游戏订单号
    private String orderID;
    /**
     * Copied unchanged into the platform order.
     */
    private String productId;
    private String productName;
    //价格（分）
    private int price;
    //透传参数，支付结果通知时原样返回
    private String extension;
    /**
     * Passed to the PaymentParams constructor rather than to a setter, so it is part of building
     * the request itself.
     */
    private String gameAccount;
    private String roleId;
    private String roleName;
    /**
     * Kept as text, so a level such as 35 is set as "35".
     */
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Sent to the platform as the role's VIP value.
     */
    private String vip;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getGameAccount() {
        return gameAccount;
    }

    public void setGameAccount(String gameAccount) {
        this.gameAccount = gameAccount;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
