/*
 * Holds the one user plugin and forwards login, logout and custom-param requests to it. init must
 * run first: it picks the configured plugin or SimpleDefaultUser and starts that plugin's own
 * init. Before init, the other calls do nothing or return null.
 */
package com.welbedex.usdk.plugin;

import android.app.Activity;

import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.impl.SimpleDefaultUser;
import com.welbedex.usdk.internal.PluginFactory;

import java.util.Map;

/**
 * @desc: 用户模块
 */

public class CXUUser {

    private IUser userPlugin;

    private volatile static CXUUser instance;

    private CXUUser(){}

    public static CXUUser getInstance(){
        if (instance == null){
            synchronized (CXUUser.class){
                if (instance == null) {
                    instance = new CXUUser();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces any plugin from a previous init call; SimpleDefaultUser is the fallback.
     */
    public void init(Activity activity){
        // The class named in meta-data must implement IUser for this cast.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(activity, Constants.PLUGIN_TYPE_USER);
        // 没有用户插件时使用默认实现
        if (userPlugin == null) {
            userPlugin = new SimpleDefaultUser();
        }
        // Init runs only after the fallback is chosen, so a plugin always exists by this point.
        userPlugin.init(activity);
    }

    public void login(Activity activity) {
        // Calls before init are dropped and produce no callback.
        if (userPlugin == null)
            return;
        userPlugin.login(activity);
    }

    public void logout(Activity activity) {
        if (userPlugin == null)
            return;
        userPlugin.logout(activity);
    }

    /**
     * Null before init, or when the plugin has no params yet.
     */
    public Map<String, String> getGameDiyParam() {
        if (userPlugin == null)
            return null;
        return userPlugin.getGameDiyParam();
    }
}
