/*
 * Gives empty defaults for the splash hooks so a plugin overrides only what it uses.
 * isAgreePrivacyPolicy, canEnterGame and the IPlugin methods get no body here, so concrete
 * subclasses must supply them.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;
import android.content.Intent;

/**
 * @desc: 启动界面适配器
 */

public abstract class SplashAdapter implements ISplash {

    @Override
    public void showPrivacyPolicy(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void handleIntent(Activity activity, Intent intent) {

    }
}
