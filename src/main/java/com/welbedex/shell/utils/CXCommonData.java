/*
 * Builds a flat map of device, network and app facts taken from the SDK's CommonParams, keyed by
 * the names the web page reads, plus a nested initParam map and three login flags fixed at false;
 * the bridge serialises it to JSON for the page.
 */
package com.welbedex.shell.utils;

import android.content.Context;

import com.welbedex.io.data.remote.req.CommonParams;
import com.welbedex.usdk.WelbeDexUSDK;

import java.util.HashMap;

/**
 * welbedex common 数据获取
 */

public class CXCommonData extends HashMap<String, Object> {

    private static final String TAG = "WelbeDex-CommonData";

    public CXCommonData(Context activity) {
        // Every value below comes from this one CommonParams, built from the given context and the
        // app key the SDK singleton holds at the moment of construction.
        final CommonParams commonParams = new CommonParams(activity, WelbeDexUSDK.getInstance().getAppKey());

        this.put("system", "Android");

        this.put("fbid", commonParams.getFenbaoid());//fenbaoid
        this.put("uuid", commonParams.getUuid());//设备id
        this.put("androidid", commonParams.getAndroidid());
        this.put("imei", commonParams.getImei());//设备号
        this.put("imsi", commonParams.getImsi());
        this.put("devicemanufacturer", commonParams.getDevicemanufacturer());//设备制造商
        this.put("macaddress", commonParams.getMacAddress());//Mac地址
        this.put("cpuabi", commonParams.getCpuabi());//CPU ABI
        this.put("osversion", commonParams.getOsversion());
        this.put("carrier", commonParams.getCarrier());
        this.put("devicemodel", commonParams.getDevicemodel());//设备具体型号
        this.put("screensize", commonParams.getScreensize());//屏幕大小
        this.put("batteryLevel", commonParams.getBatterylevel());
        this.put("batteryState", commonParams.getBatterystate());

        this.put("networkType", commonParams.getNetstate());//网络状态

        this.put("gamepkgname", commonParams.getGamepkgname());

        // An anonymous HashMap filled in its initializer block; JSONObject serialises it as a
        // nested object, and debug is reported as true in every case.
        this.put("initParam", new HashMap<String, Object>() {
            {
                this.put("appVersion", commonParams.getGamepkgversion());// version
                this.put("gameKey", commonParams.getGamekey());//gamekey
                this.put("debug", true);//isdebug
            }
        });

        // These flags are constants and are not read from CommonParams.
        this.put("isWXLoginValid", false);
        this.put("isWXLoginFirst", false);
        this.put("useChannelLogin", false);
    }
}
