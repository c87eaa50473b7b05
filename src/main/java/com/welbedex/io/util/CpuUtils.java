package com.welbedex.io.util;

import android.os.Build;

/**
 * CPU信息
 */
public class CpuUtils {

    /**
     * @return the device's preferred ABI, such as arm64-v8a
     */
    public static String getABI() {
        // An empty ABI list gives "".
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    private CpuUtils() {
    }
}
