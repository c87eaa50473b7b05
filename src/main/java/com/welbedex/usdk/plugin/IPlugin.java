package com.welbedex.usdk.plugin;

/**
 * @desc: 所有插件的基础接口
 */

public interface IPlugin {

    /**
     * @param methodName 方法名
     * @return 插件是否实现了该方法
     */
    boolean isSupportMethod(String methodName);
}
