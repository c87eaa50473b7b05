/*
 * Holds the init response: a per-game string map of custom parameters, an age flag and nested
 * settings for the game privacy agreement. Getters read through data, and the agreement ones also
 * through game_agreement_settings. They catch the NullPointerException raised when either is null
 * and return false or an empty string; getGameDiyParam falls back to null instead. Gson's
 * @SerializedName maps the response key default, a Java keyword, to default_check. Only the show
 * flag and the html url of the agreement settings have getters.
 */
package com.welbedex.io.data.remote.res;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 描述:获取初始化的返回值
 */

public class InitResult extends CommonResult {

    /**
     * 数据
     */
    private Data data;

    /**
     * 数据
     */
    private class Data {
        /**
         * 游戏自定义配置
         */
        private Map<String, String> game_diy_param;
        /**
         * 游戏隐私协议相关
         */
        private GameAgreementSettings game_agreement_settings;
        /**
         * 年龄标识
         */
        private boolean age;
    }

    /**
     * 游戏隐私协议相关
     */
    private class GameAgreementSettings {

        /**
         * 是否显示游戏隐私协议
         */
        private boolean show;
        /**
         * 游戏隐私协议 文本地址
         */
        private String  text_url;
        /**
         * 游戏隐私协议 网页地址
         */
        private String  html_url;
        /**
         * 游戏隐私协议 文本 OSS key
         */
        private String text_oss_key;
        /**
         * 游戏隐私协议 网页 OSS key
         */
        private String  html_oss_key;
        /**
         * 复选框默认是否选上
         */
        @SerializedName("default")
        private boolean default_check;
    }

    public Map<String, String> getGameDiyParam() {
        try {
            return data.game_diy_param;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns false when either data or game_agreement_settings is missing, so an absent settings
     * block means the agreement is not shown.
     */
    public boolean shouldShowGameAgreement() {
        try {
            return data.game_agreement_settings.show;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getGameAgreementHtmlUrl() {
        try {
            return data.game_agreement_settings.html_url;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean isAge() {
        try {
            return data.age;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }
}
