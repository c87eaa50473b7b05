/*
 * Thrown when an SDK call needs initialisation that has not succeeded.
 */
package com.welbedex.usdk.exception;

/**
 * @desc: sdk尚未初始化成功
 */

public class CXNotInitException extends Exception {

    public CXNotInitException(String message) {
        super(message);
    }
}
