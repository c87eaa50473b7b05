/*
 * Reads every application meta-data entry into USDKParams, keeping each value's type. A missing
 * package is logged and gives the empty params that were created first.
 */
package com.welbedex.usdk.util;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.welbedex.usdk.data.local.USDKParams;

/**
 * @desc: 读取sdk配置：应用清单里application下的全部meta-data
 */

public class ConfigUtil {

    private static final String TAG = "ConfigUtil";

    /**
     * Keys such as com.welbedex.usdk.gameKey, CXU_CHANNEL and CXU_PAY_RATIO are read from the
     * result; an app without meta-data gives empty params.
     */
    public static USDKParams getUSDKParams(Application application) {
        USDKParams params = new USDKParams();
        try {
            Bundle metaData = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // Bundle.get keeps the original type, so a numeric entry stays an Integer,
                    // which USDKParams.getInt returns directly.
                    params.put(key, metaData.get(key));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getUSDKParams: ", e);
        }
        return params;
    }

    private ConfigUtil() {
    }
}
