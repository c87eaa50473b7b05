/*
 * Returns a per-install device id: the first call generates a random UUID and stores it in private
 * SharedPreferences, and later calls read it back.
 */
package com.welbedex.io.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备id：第一次使用时生成的随机UUID，保存在SharedPreferences里，之后一直不变
 */
public class UUIDSP {

    private static final String SP_NAME = "cx_uuid";
    private static final String KEY_UUID = "uuid";

    /**
     * The method is synchronized so two first calls cannot each create a different UUID. apply()
     * updates the in-memory preferences at once, so the next read sees the value before it reaches
     * disk.
     */
    public static synchronized String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }

    private UUIDSP() {
    }
}
