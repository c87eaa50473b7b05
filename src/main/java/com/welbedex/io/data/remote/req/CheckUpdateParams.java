/*
 * Carries the game key, version code and release time for a version-update check; the values come
 * from the full constructor or from the setters, and the class has no getters.
 */
package com.welbedex.io.data.remote.req;

/**
 * 版本升级
 */
public class CheckUpdateParams {
    private String game_key;
    private int version_code;
    //发布时间(2016-09-08 22:30:00)，整型
    private long release_time;

    public CheckUpdateParams() {
    }

    public CheckUpdateParams(String game_key, int version_code, long release_time) {
        this.game_key = game_key;
        this.version_code = version_code;
        this.release_time = release_time;
    }

    public void setGameKey(String gameKey) {
        this.game_key = gameKey;
    }

    public void setVersionCode(int versionCode) {
        this.version_code = versionCode;
    }

    public void setReleaseTime(long releaseTime) {
        this.release_time = releaseTime;
    }
}
