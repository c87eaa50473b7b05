package com.welbedex.io.data.remote.res;

/**
 * 描述:检查游戏隐私协议是否更新的返回值
 */

public class CheckAgreementUpdatedResult extends CommonResult {

    /**
     * 数据
     */
    private Data data;

    /**
     * 数据
     */
    private class Data {
        /**
         * 玩家同意过的协议之后是否有更新（从未同意过也算）
         */
        private boolean update;
    }

    /**
     * A missing payload reads as "not updated".
     */
    public boolean isUpdate() {
        // A null data throws here, and the catch turns that into false.
        try {
            return data.update;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }
}
