package com.welbedex.usdk.plugin;

import android.app.Activity;

import com.welbedex.usdk.common.Constants;

import java.util.Map;

/**
 * @desc: 用户插件接口，结果通过WelbeDexUSDK的回调返回
 */

public interface IUser extends IPlugin {
    /**
     * Type id matching the one CXUUser passes to PluginFactory when loading this plugin.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_USER;

    /**
     * Ends in WelbeDexUSDK.onInitSuccess or onInitFail.
     */
    void init(Activity activity);

    /**
     * In SimpleDefaultUser login ends in onLoginResult and logout in onLogout; either failure goes
     * to onResult with FAIL.
     */
    void login(Activity activity);

    void logout(Activity activity);

    /**
     * @return 初始化时服务端下发的游戏自定义配置，未初始化时为null
     */
    Map<String, String> getGameDiyParam();
}
