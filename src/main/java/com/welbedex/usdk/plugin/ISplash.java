/*
 * Defines what a splash plugin must provide: showing the privacy policy, answering consent and
 * game-entry queries, and receiving the splash activity's creation, resume, permission-result and
 * intent events.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.welbedex.usdk.common.Constants;

/**
 * @desc: 启动界面接口
 */

public interface ISplash extends IPlugin{
    /**
     * This ties the interface to the splash type id that CXUSplash.init passes to PluginFactory.
     */
    int PLUGIN_TYPE = Constants.PLUGIN_TYPE_SPLASH;

    void showPrivacyPolicy(Activity activity);

    boolean isAgreePrivacyPolicy();

    boolean canEnterGame();

    void onCreate(Activity activity);

    void onResume(Activity activity);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void handleIntent(Activity activity, Intent intent);
}
