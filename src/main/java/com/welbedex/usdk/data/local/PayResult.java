/*
 * Immutable outcome of one payment. The order id can be null when the pay page returns no order.
 */
package com.welbedex.usdk.data.local;

/**
 * @desc: 支付结果
 */

public class PayResult {

    private final String orderId;

    /**
     * Constants.SUCCESS / FAIL / CANCEL / UNKNOWN
     */
    private final int state;

    public PayResult(String orderId, int state) {
        this.orderId = orderId;
        this.state = state;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }
}
