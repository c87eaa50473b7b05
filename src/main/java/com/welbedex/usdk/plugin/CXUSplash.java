/*
 * Wraps an optional splash plugin as a lazy singleton. Unlike the pay module it has no default
 * implementation, so every method checks for null. Without a plugin, void calls do nothing,
 * isSupport returns false, and isAgreePrivacyPolicy and canEnterGame return true. A game without a
 * splash plugin therefore behaves as if the privacy policy were accepted and entry allowed.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;
import android.content.Intent;

import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.internal.PluginFactory;

/**
 * @desc: 启动界面
 */

public class CXUSplash {
    private volatile static CXUSplash instance;

    private ISplash splashPlugin;


    private CXUSplash(){}

    public static CXUSplash getInstance(){
        if (instance == null) {
            synchronized (CXUSplash.class) {
                if (instance == null) {
                    instance = new CXUSplash();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity){

        // Stays null when no splash plugin is found, which is the normal no-splash mode handled by
        // the methods below.
        splashPlugin = (ISplash) PluginFactory.getInstance().initPlugin(activity, Constants.PLUGIN_TYPE_SPLASH);
    }

    public boolean isSupport(String funcName) {
        // The short-circuit avoids calling into a null plugin and reports the feature as
        // unsupported.
        return splashPlugin != null && splashPlugin.isSupportMethod(funcName);
    }

    public void showPrivacyPolicy(Activity activity) {
        if (splashPlugin != null) {
            splashPlugin.showPrivacyPolicy(activity);
        }
    }

    public boolean isAgreePrivacyPolicy() {
        if (splashPlugin != null) {
            return splashPlugin.isAgreePrivacyPolicy();
        }
        // With no plugin, consent counts as given, so privacy gating only happens when a splash
        // plugin exists.
        return true;
    }

    public boolean canEnterGame() {
        if (splashPlugin != null) {
            return splashPlugin.canEnterGame();
        }
        // Likewise, entry is never blocked without a plugin.
        return true;
    }

    public void onCreate(Activity activity) {
        if (splashPlugin != null) {
            splashPlugin.onCreate(activity);
        }
    }

    public void onResume(Activity activity) {
        if (splashPlugin != null) {
            splashPlugin.onResume(activity);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (splashPlugin != null) {
            splashPlugin.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void handleIntent(Activity activity, Intent intent) {
        if (splashPlugin != null) {
            splashPlugin.handleIntent(activity, intent);
        }
    }
}
