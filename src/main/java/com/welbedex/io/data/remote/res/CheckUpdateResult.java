/*
 * Holds the parsed update-check response: a private Data object with the update flag, force flag,
 * tip text, update type, download url, package name, version code and release time, each exposed
 * by its own getter. Every getter reads through data and catches the NullPointerException thrown
 * when data is null. It then prints the trace and returns a fallback: false, 0 or an empty string.
 * The fallback only covers a missing data object; if data is present but a string field was
 * absent, that getter returns null rather than an empty string.
 */
package com.welbedex.io.data.remote.res;

/**
 * 描述:检查更新的返回值
 */

public class CheckUpdateResult extends CommonResult {

    /**
     * 数据
     */
    private Data data;

    /**
     * 数据
     */
    private class Data {
        /**
         * 是否有更新
         */
        private boolean update;
        /**
         * 是否强制更新
         */
        private boolean force;
        /**
         * 更新提示
         */
        private String update_tip;
        /**
         * 更新类型
         */
        private int update_type;
        /**
         * 下载地址
         */
        private String url;
        /**
         * 包名
         */
        private String package_name;
        /**
         * 版本号
         */
        private int version_code;
        /**
         * 发布时间
         */
        private long release_time;
    }

    /**
     * For example, a response with no data object makes data.update throw, so this returns false.
     * That is the same result as a response that reports no update, so callers cannot tell the two
     * cases apart.
     */
    public boolean isUpdate() {
        try {
            return data.update;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isForce() {
        try {
            return data.force;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public int getUpdateType() {
        try {
            return data.update_type;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public String getUpdateTip() {
        try {
            return data.update_tip;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getUrl() {
        try {
            return data.url;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getPackageName() {
        try {
            return data.package_name;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }

    public int getVersionCode() {
        try {
            return data.version_code;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A missing data object gives 0, so a release time of 0 can also mean the response carried no
     * data.
     */
    public long getReleaseTime() {
        try {
            return data.release_time;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
