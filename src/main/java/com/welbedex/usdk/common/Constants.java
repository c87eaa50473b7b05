/*
 * Holds shared constants: result status codes, the plugin type ids that modules pass to
 * PluginFactory, and keys looked up in USDKParams.
 */
package com.welbedex.usdk.common;

public interface Constants {
    int ResponseCode_Success = 200;

    int UNKNOWN = 0; //未知
    int SUCCESS = 1;
    int FAIL = 2;
    int CANCEL = 3;

    int PLUGIN_TYPE_USER = 1;
    int PLUGIN_TYPE_PAY = 2;
    int PLUGIN_TYPE_PUSH = 3;
    int PLUGIN_TYPE_SHARE = 4;
    int PLUGIN_TYPE_ANALYTICS = 5;
    int PLUGIN_TYPE_DOWNLOAD = 6;
    int PLUGIN_TYPE_SPLASH = 7;

    public String USDK_VERSION = "com.welbedex.usdk.VERSION";
    public String RELEASE_TIME = "com.welbedex.usdk.releaseTime";
    /**
     * getAppKey reads this key from the loaded config.
     */
    public String GAME_KEY = "com.welbedex.usdk.gameKey";
    public String GAME_ID = "GameID";

    //系统    Android 1
    public String OS = "1";
}
