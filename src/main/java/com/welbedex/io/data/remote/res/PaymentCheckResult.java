/*
 * Response of the order query: the common code and message, plus an order state read from a nested
 * data object.
 */
package com.welbedex.io.data.remote.res;

/**
 * 描述:查询订单接口的返回值
 */

public class PaymentCheckResult extends CommonResult {

    /**
     * 数据
     */
    private Data data;

    /**
     * 数据
     */
    private class Data {
        /**
         * 订单状态，IOConstant.PAY_STATE_*
         */
        private int state;
    }

    /**
     * A missing payload reads as 0, IOConstant.PAY_STATE_WAIT.
     */
    public int getState() {
        // Catching the NullPointerException covers a reply with no data object, so getState never
        // throws in that case.
        try {
            return data.state;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
