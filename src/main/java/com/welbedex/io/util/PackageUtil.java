/*
 * Reads this app's own package data: the version name and code from PackageInfo, and manifest
 * meta-data from ApplicationInfo. Each lookup uses the app's own package name. A
 * NameNotFoundException becomes "" for the version getters and null for meta-data.
 */
package com.welbedex.io.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 本应用的包信息
 */
public class PackageUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A manifest without a versionName leaves it null, and that is mapped to "" here.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionCode is always turned into text, so the caller gets "" only when the package info
        // could not be read.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /**
     * A number given as meta-data arrives as an Integer and is returned as its text; null when the
     * manifest has no such entry.
     */
    public static String getMetaDataString(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data at all, so that case is
            // checked before get.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private PackageUtil() {
    }
}
