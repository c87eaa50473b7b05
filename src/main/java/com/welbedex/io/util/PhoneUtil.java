/*
 * Collects device details as strings. Build fields are returned exactly as the system reports
 * them. The remaining getters go through system services or settings; most of them map a missing
 * service or value to "", and several also turn a SecurityException into "". getIMEI and getIMSI
 * can check READ_PHONE_STATE first, and getNetworkCarrier turns a code from getNetworkCode into a
 * carrier name.
 */
package com.welbedex.io.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备信息；设备没有或缺少权限时为""
 */
public class PhoneUtil {

    /**
     * Build values are passed through without any mapping to "".
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return the SIM's operator as MCC+MNC, such as "46000"
     */
    public static String getNetworkCode(Context context) {
        // On a device without telephony the manager is null, and that gives "" rather than an
        // exception.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm == null ? null : tm.getSimOperator();
        return code == null ? "" : code;
    }

    /**
     * @param networkCode MCC+MNC from getNetworkCode
     * @return the carrier's name for the mainland carriers, else the code itself
     */
    public static String getNetworkCarrier(String networkCode) {
        // A switch on a String throws NullPointerException for null, so the code must be non-null,
        // which getNetworkCode always ensures. Unknown codes, including "", fall through to
        // default unchanged; for example, "31026" returns "31026", while "46002" gives the same
        // name as "46000".
        switch (networkCode) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return networkCode;
        }
    }

    /**
     * @return width x height in pixels, such as "1080x1920"
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width comes first and the metrics follow the current orientation, so the same device
        // reports its width and height swapped in landscape.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * @return the connected network's type name, such as WIFI or MOBILE
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A network that exists but is not connected also gives "". getActiveNetworkInfo can
            // throw SecurityException without ACCESS_NETWORK_STATE, and that is caught below.
            return info == null || !info.isConnected() || info.getTypeName() == null ? "" : info.getTypeName();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        // ANDROID_ID is read from secure settings; a null value becomes "".
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * @param checkPermission read only when READ_PHONE_STATE is granted; otherwise the system's
     *                        refusal also gives ""
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context, boolean checkPermission) {
        // When checkPermission is true and the permission is denied, this returns before the
        // telephony service is touched. When checkPermission is false, the code goes straight to
        // the call.
        if (checkPermission && !hasPhoneStatePermission(context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null device id also maps to "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * @param checkPermission as in getIMEI
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context, boolean checkPermission) {
        if (checkPermission && !hasPhoneStatePermission(context)) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            // WIFI_SERVICE is taken from the application context; a null manager, null connection
            // info or null address all give "".
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (SecurityException e) {
            return "";
        }
    }

    private static boolean hasPhoneStatePermission(Context context) {
        // checkCallingOrSelfPermission includes the app's own grant, so this reflects the
        // permission state at the moment of the call.
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private PhoneUtil() {
    }
}
