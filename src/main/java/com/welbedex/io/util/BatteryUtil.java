/*
 * Reads the battery state from the sticky battery-changed broadcast, which registerReceiver
 * returns when given a null receiver. Each getter fetches the broadcast again and returns "" when
 * it is missing.
 */
package com.welbedex.io.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电池信息，来自系统的电池状态广播；没有时为""
 */
public class BatteryUtil {

    /**
     * @return the charge in percent, such as "85"
     */
    public static String getDump(Context context) {
        Intent battery = getBatteryIntent(context);
        if (battery == null) {
            return "";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // A missing extra comes back as -1, and a zero scale would divide by zero, so both cases
        // give "" instead.
        if (level < 0 || scale <= 0) {
            return "";
        }
        // The level is scaled to a percentage with integer division, which rounds down; for
        // example, level 170 of scale 200 gives 17000 / 200 = 85.
        return String.valueOf(level * 100 / scale);
    }

    /**
     * @return charging, discharging, not_charging, full or unknown
     */
    public static String getStatus(Context context) {
        Intent battery = getBatteryIntent(context);
        if (battery == null) {
            return "";
        }
        // A missing status defaults to BATTERY_STATUS_UNKNOWN, so the switch then returns
        // "unknown" rather than "".
        switch (battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "charging";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "discharging";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "not_charging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "full";
            default:
                return "unknown";
        }
    }

    private static Intent getBatteryIntent(Context context) {
        // With a null receiver nothing stays registered, so there is nothing to unregister. The
        // application context keeps the call independent of any activity.
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    private BatteryUtil() {
    }
}
