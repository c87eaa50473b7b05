/*
 * Lifecycle and result hooks for the game's main activity, each receiving that activity. An
 * implementation can be registered with WelbeDexUSDK, as SimpleDefaultPay does before opening its
 * pay page, and then hears the activity's events.
 */
package com.welbedex.usdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * @desc: 游戏Activity的生命周期回调，WelbeDexUSDK把游戏主Activity的事件转发到这里
 */

public interface IActivityCallback {

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    /**
     * SimpleDefaultPay listens here for its pay page's result and returns at once for any other
     * request code.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed(Activity activity);
}
