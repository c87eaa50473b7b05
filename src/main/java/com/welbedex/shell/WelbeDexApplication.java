/*
 * Forwards three Application lifecycle points to the game SDK singleton: attaching the base
 * context, creation and configuration changes. Each forward runs after the super call, so the SDK
 * always sees an application whose base context is already attached.
 */
package com.welbedex.shell;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.welbedex.usdk.WelbeDexUSDK;

/**
 * 壳应用：把应用的生命周期交给游戏sdk
 */
public class WelbeDexApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        WelbeDexUSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        WelbeDexUSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WelbeDexUSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
