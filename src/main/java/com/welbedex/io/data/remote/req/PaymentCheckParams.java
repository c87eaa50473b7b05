/*
 * Payment status query: the common fields plus the order id, which stays null until setOrderId is
 * called.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class PaymentCheckParams extends CommonParams {
    private String order_id;

    public PaymentCheckParams(Context context, String gameKey) {
        super(context, gameKey);
    }

    public void setOrderId(String orderId) {
        this.order_id = orderId;
    }
}
