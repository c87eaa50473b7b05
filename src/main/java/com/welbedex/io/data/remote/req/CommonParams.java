/*
 * Takes a snapshot of app, device and network details once, when the object is constructed, into
 * fields that every request parameter class inherits. Each subclass constructor passes its Context
 * and game key up to this one and adds its own request fields. There are no setters, so the values
 * stay as captured. Battery and network state therefore reflect the moment the object was built,
 * and a fresh instance is needed to report current values.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

import com.welbedex.io.IOConstant;
import com.welbedex.io.util.BatteryUtil;
import com.welbedex.io.util.ChannelUtil;
import com.welbedex.io.util.CpuUtils;
import com.welbedex.io.util.PackageUtil;
import com.welbedex.io.util.PhoneUtil;
import com.welbedex.io.util.UUIDSP;

public class CommonParams {
    private String uuid;
    private String game_key;
    private String gamepkgname;
    private String gamepkgversion;
    private String gamebuildversion;
    private String os;
    private String osversion;
    private String carrier;
    private String devicemodel;
    private String sdkversion;
    private String screensize;
    private String batterylevel;
    private String batterystate;
    private String netstate;
    private String sdk_type;
    private String androidid;
    private String imei;
    private String imsi;
    private String devicemanufacturer;
    private String mac_address;
    private String cpuabi;
    private String fenbaoid;

    /**
     * os and sdk_type come from IOConstant and are the same for every instance. Every other field
     * is read at this moment from the Context or from the utility classes.
     */
    public CommonParams(Context context, String gameKey) {
        this.uuid = UUIDSP.getUUID(context);
        this.game_key = gameKey;
        this.gamepkgname = context.getPackageName();
        this.gamepkgversion = PackageUtil.getVersionName(context);
        this.gamebuildversion = PackageUtil.getVersionCode(context);
        this.os = IOConstant.OS;
        this.osversion = PhoneUtil.getOSVersion();
        // The carrier is resolved in two lookups: the network code is read from the Context first
        // and then turned into a carrier string.
        this.carrier = PhoneUtil.getNetworkCarrier(PhoneUtil.getNetworkCode(context));
        this.devicemodel = PhoneUtil.getModel();
        this.sdkversion = PackageUtil.getMetaDataString(context, IOConstant.USDK_VERSION);
        this.screensize = PhoneUtil.getResolution(context);
        this.batterylevel = BatteryUtil.getDump(context);
        this.batterystate = BatteryUtil.getStatus(context);
        this.netstate = PhoneUtil.getNetworkType(context);
        this.sdk_type = IOConstant.SDK_TYPE;
        this.androidid = PhoneUtil.getAndroidId(context);
        this.imei = PhoneUtil.getIMEI(context, true);
        this.imsi = PhoneUtil.getIMSI(context, true);
        this.devicemanufacturer = PhoneUtil.getManufacturer();
        this.mac_address = PhoneUtil.getMacAddress(context);
        this.cpuabi = CpuUtils.getABI();
        this.fenbaoid = ChannelUtil.getChannel(context, "");
    }

    /**
     * Read-only accessors that return the values captured in the constructor; a value is null if
     * its lookup returned null.
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * The getter name differs from the field name game_key; callers use getGamekey.
     */
    public String getGamekey() {
        return game_key;
    }

    public String getGamepkgname() {
        return gamepkgname;
    }

    public String getGamepkgversion() {
        return gamepkgversion;
    }

    public String getGamebuildversion() {
        return gamebuildversion;
    }

    public String getOs() {
        return os;
    }

    public String getOsversion() {
        return osversion;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getDevicemodel() {
        return devicemodel;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public String getScreensize() {
        return screensize;
    }

    public String getBatterylevel() {
        return batterylevel;
    }

    public String getBatterystate() {
        return batterystate;
    }

    public String getNetstate() {
        return netstate;
    }

    public String getSdkType() {
        return sdk_type;
    }

    public String getAndroidid() {
        return androidid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getDevicemanufacturer() {return devicemanufacturer;}

    public String getMacAddress() {return mac_address;}

    public String getCpuabi() {return cpuabi;}

    public String getFenbaoid() {return fenbaoid;}
}
