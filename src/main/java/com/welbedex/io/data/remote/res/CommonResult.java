/*
 * Base of the response types: each one extends it for the code and message and adds its own
 * payload.
 */
package com.welbedex.io.data.remote.res;

/**
 * 描述:所有接口返回值的公共部分，code 为 200 时请求成功
 */

public class CommonResult {

    /**
     * 结果码
     */
    private int code;

    /**
     * 结果描述
     */
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
