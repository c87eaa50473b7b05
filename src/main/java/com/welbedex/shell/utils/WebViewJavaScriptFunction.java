package com.welbedex.shell.utils;

/**
 * 网页可调用的javascript接口
 */
public interface WebViewJavaScriptFunction {

    /**
     * @param event 事件名
     * @param param 参数，JSON字符串
     * @param callbackID 网页的回调id，结果异步返回时交给该回调
     * @return 同步返回的结果，没有时为null
     */
    String invokeHandler(String event, String param, int callbackID);

    /**
     * 网页发布的事件，不需要结果
     */
    void publishHandler(String event, String param);
}
