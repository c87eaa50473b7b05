package com.welbedex.io.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * 分包渠道
 */
public class ChannelUtil {

    /**
     * Meta-data key of the sub-package (fenbao) id that a channel build writes into the manifest.
     */
    private static final String FENBAO_ID_KEY = "CXU_FENBAO_ID";

    /**
     * @return the sub-package id, or defaultChannel when the manifest has none
     */
    public static String getChannel(Context context, String defaultChannel) {
        // A numeric id in the manifest comes back as its text.
        String channel = PackageUtil.getMetaDataString(context, FENBAO_ID_KEY);
        // An empty value also counts as missing, so both null and "" give defaultChannel.
        return TextUtils.isEmpty(channel) ? defaultChannel : channel;
    }

    private ChannelUtil() {
    }
}
