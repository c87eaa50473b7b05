/*
 * Holds the third-party login response: player uid, account, password, token, bound phone, an
 * extension map and an age flag. Each getter catches the NullPointerException thrown when data is
 * null. After that the string getters return null, isAge returns false and getThirdLoginExt
 * returns a new empty HashMap. bind_phone is parsed but has no getter.
 */
package com.welbedex.io.data.remote.res;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:第三方登录接口的返回值
 */

public class ThirdLoginResult extends CommonResult {

    /**
     * 数据
     */
    private Data data;

    /**
     * 数据
     */
    private static class Data {
        /**
         * 游戏玩家 uid
         */
        private String uid;
        /**
         * 游戏玩家 账号
         */
        private String game_account;
        /**
         * 登录验证票据
         */
        private String token;
        /**
         * 游戏玩家 密码
         */
        private String game_pw;
        /**
         * 游戏玩家 绑定手机号
         */
        private String bind_phone;
        /**
         * 第三方登录扩展数据
         */
        private Map<String, String> third_login_ext;
        /**
         * 年龄
         */
        private boolean age;
    }

    /**
     * A null result can mean either that the data object was missing or that the response had no
     * uid field.
     */
    public String getUid() {
        try {
            return data.uid;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAccount() {
        try {
            return data.game_account;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getPassword() {
        try {
            return data.game_pw;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getToken() {
        try {
            return data.token;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean isAge() {
        try {
            return data.age;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Callers get a non-null empty map when data is missing, but null when data exists without
     * third_login_ext.
     */
    public Map<String, String> getThirdLoginExt() {
        try {
            return data.third_login_ext;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }
}
