/*
 * Thrown when a required configuration value cannot be found.
 */
package com.welbedex.usdk.exception;

/**
 * @desc: 未找到所需参数
 */

public class CXParamNotFoundException extends Exception {

    public CXParamNotFoundException(String message) {
        super(message);
    }
}
