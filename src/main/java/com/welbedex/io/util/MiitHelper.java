package com.welbedex.io.util;

import android.content.Context;
import android.util.Log;

import com.welbedex.io.AppExecutors;
import com.welbedex.stubs.oaid.OaidSdk;

/**
 * 设备的匿名设备标识（OAID），来自厂商的OAID SDK
 */
public class MiitHelper {

    private static final String TAG = "MiitHelper";

    /**
     * volatile because the SDK's listener writes it on another thread while getOAID reads it from
     * any thread.
     */
    private static volatile String oaid = "";

    private static volatile boolean initFinish;

    /**
     * Asks for the OAID on a background thread; isInitFinish turns true once the SDK answered,
     * and getOAID stays "" on a device that has none.
     */
    public void getDeviceIds(final Context context) {
        // Returns at once; initFinish stays false until the SDK's listener fires.
        AppExecutors.getInstance().networkIO().execute(new Runnable() {
            @Override
            public void run() {
                OaidSdk.requestOaid(context.getApplicationContext(), new OaidSdk.Listener() {
                    @Override
                    public void onResult(boolean supported, String id) {
                        Log.d(TAG, "getDeviceIds: supported " + supported);
                        // An unsupported device or a null id leaves oaid at "".
                        if (supported && id != null) {
                            oaid = id;
                        }
                        // Written after oaid, so a thread that sees initFinish as true also sees
                        // the id.
                        initFinish = true;
                    }
                });
            }
        });
    }

    public static String getOAID() {
        return oaid;
    }

    public static boolean isInitFinish() {
        return initFinish;
    }
}
