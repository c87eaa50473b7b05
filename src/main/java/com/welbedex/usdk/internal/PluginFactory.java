/*
 * Maps plugin types to implementation class names read from the app's manifest meta-data and
 * builds plugins by reflection. loadPluginInfo has to run first; until then, or when nothing is
 * configured, initPlugin returns null and callers such as CXUUser fall back to their default
 * implementations. Each initPlugin call creates a new instance.
 */
package com.welbedex.usdk.internal;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.welbedex.usdk.common.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * @desc: 插件工厂：应用清单的meta-data里 "CXU_PLUGIN_" + 插件类型 指定实现该类型的类名，
 * 该类需有一个以Activity为参数的构造方法
 */

public class PluginFactory {

    private static final String TAG = "PluginFactory";

    private static final String PLUGIN_KEY_PREFIX = "CXU_PLUGIN_";

    /**
     * Double-checked lazy singleton; volatile makes the constructed instance visible to other
     * threads.
     */
    private volatile static PluginFactory instance;

    /**
     * Plugin type (Constants.PLUGIN_TYPE_*) to the class name that serves it.
     */
    private final Map<Integer, String> pluginClasses = new HashMap<>();

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            synchronized (PluginFactory.class) {
                if (instance == null) {
                    instance = new PluginFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces what an earlier call loaded.
     */
    public void loadPluginInfo(Context context) {
        // The map is cleared first, so a failed lookup leaves it empty instead of stale.
        pluginClasses.clear();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData == null) {
                return;
            }
            for (String key : metaData.keySet()) {
                if (key.startsWith(PLUGIN_KEY_PREFIX)) {
                    // For example, "CXU_PLUGIN_2" maps to type 2. A suffix that is not a number
                    // throws, which ends the scan, but types read before it are kept.
                    int type = Integer.parseInt(key.substring(PLUGIN_KEY_PREFIX.length()));
                    // Bundle.getString gives null for a value that is not a string, and initPlugin
                    // then treats that type as unconfigured.
                    pluginClasses.put(type, metaData.getString(key));
                }
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            Log.e(TAG, "loadPluginInfo: ", e);
        }
        Log.d(TAG, "loadPluginInfo: " + pluginClasses);
    }

    /**
     * @param type Constants.PLUGIN_TYPE_*
     * @return the configured plugin, made with the activity, or null when none is configured or
     * it can't be made
     */
    public Object initPlugin(Activity activity, int type) {
        String className = pluginClasses.get(type);
        if (className == null) {
            Log.d(TAG, "initPlugin: no plugin configured for type " + type);
            return null;
        }
        try {
            // This needs a public constructor that takes an Activity. A missing class, a missing
            // constructor or a constructor that throws is logged and returns null.
            return Class.forName(className).getConstructor(Activity.class).newInstance(activity);
        } catch (Exception e) {
            Log.e(TAG, "initPlugin: can't create " + className, e);
            return null;
        }
    }
}
