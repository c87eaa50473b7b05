/*
 * Response of the place-order call. It gives the platform order id and the payment page address,
 * both from a nested data object, and each getter catches the NullPointerException raised by a
 * missing data object.
 */
package com.welbedex.io.data.remote.res;

/**
 * 描述:下单接口的返回值
 */

public class PreOrderResult extends CommonResult {

    /**
     * 数据
     */
    private Data data;

    /**
     * 数据
     */
    private class Data {
        /**
         * 平台订单号
         */
        private String order_id;
        /**
         * 支付页面地址
         */
        private String pay_url;
    }

    /**
     * The getters here return null when data is missing.
     */
    public String getOrderId() {
        try {
            return data.order_id;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A data object that is present but has no pay_url also gives null, because the String field
     * keeps its default.
     */
    public String getPayUrl() {
        try {
            return data.pay_url;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }
}
