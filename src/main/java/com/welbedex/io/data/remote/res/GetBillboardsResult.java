/*
 * Wraps the billboard list response. getBillboards returns the parsed list, or a new empty list
 * when data is null, but returns null when data exists without billboard_list.
 */
package com.welbedex.io.data.remote.res;

import com.welbedex.io.data.model.BillboardEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:获取 Billboard 列表的返回值
 */

public class GetBillboardsResult extends CommonResult {

    /**
     * 数据
     */
    private Data data;

    /**
     * 数据
     */
    private class Data {

        List<BillboardEntity> billboard_list;
    }

    public List<BillboardEntity> getBillboards() {
        try {
            return data.billboard_list;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
