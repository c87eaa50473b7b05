/*
 * Provides the platform's own account service when no channel user plugin is configured. init asks
 * the platform to initialise and keeps the game's custom params from the reply. login signs in
 * with this device's UUID as the channel uid and keeps the returned token. logout sends that token
 * and clears it. Every step answers asynchronously through WelbeDexUSDK's callbacks, and a null
 * body or a non-success code is reported as a failure with messageOf's text.
 */
package com.welbedex.usdk.impl;

import android.app.Activity;
import android.util.Log;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.data.remote.req.InitParams;
import com.welbedex.io.data.remote.req.LogoutParams;
import com.welbedex.io.data.remote.req.ThirdLoginParams;
import com.welbedex.io.data.remote.res.CommonResult;
import com.welbedex.io.data.remote.res.InitResult;
import com.welbedex.io.data.remote.res.LogoutResult;
import com.welbedex.io.data.remote.res.ThirdLoginResult;
import com.welbedex.io.util.UUIDSP;
import com.welbedex.usdk.WelbeDexUSDK;
import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.plugin.IUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * @desc: 没有渠道用户插件时的默认实现：平台自己的账号服务。没有渠道账号，所以以本设备身份登录
 */

public class SimpleDefaultUser implements IUser {

    private static final String TAG = "SimpleDefaultUser";

    /**
     * Pay methods are not listed here, because this class implements only IUser.
     */
    private static final List<String> SUPPORTED_METHODS = Arrays.asList("init", "login", "logout", "getGameDiyParam");

    /**
     * Set only by a successful init, so it is null until then and stays unchanged after a failed
     * one.
     */
    private Map<String, String> gameDiyParam;

    /**
     * The token of the current login; null when logged out.
     */
    private String token;

    @Override
    public boolean isSupportMethod(String methodName) {
        return SUPPORTED_METHODS.contains(methodName);
    }

    @Override
    public void init(Activity activity) {
        InitParams params = new InitParams(activity, WelbeDexUSDK.getInstance().getAppKey());
        ActionCenter.toInit(params, new ActionCenter.ResultCallback<InitResult>() {
            @Override
            public void onSuccess(InitResult result) {
                // On failure gameDiyParam keeps its earlier value.
                if (result == null || result.getCode() != Constants.ResponseCode_Success) {
                    WelbeDexUSDK.getInstance().onInitFail(messageOf(result));
                    return;
                }
                // The params are stored before onInitSuccess is called, so the game's success
                // callback can already read them.
                gameDiyParam = result.getGameDiyParam();
                WelbeDexUSDK.getInstance().onInitSuccess();
            }

            @Override
            public void onFailure(String message) {
                WelbeDexUSDK.getInstance().onInitFail(message);
            }
        });
    }

    /**
     * The device's UUID is the channel uid; the platform answers with the same uid each time.
     */
    @Override
    public void login(Activity activity) {
        WelbeDexUSDK usdk = WelbeDexUSDK.getInstance();
        ThirdLoginParams params = new ThirdLoginParams(activity, usdk.getAppKey(), usdk.getChannel());
        params.setChannelUid(UUIDSP.getUUID(activity));
        ActionCenter.to3rdLogin(params, new ActionCenter.ResultCallback<ThirdLoginResult>() {
            @Override
            public void onSuccess(ThirdLoginResult result) {
                if (result == null || result.getCode() != Constants.ResponseCode_Success) {
                    // A failed login reaches the game through the general onResult with FAIL, not
                    // through onLoginResult.
                    WelbeDexUSDK.getInstance().onResult(Constants.FAIL, messageOf(result));
                    return;
                }
                // The token is kept for logout and also included in the user info.
                token = result.getToken();
                try {
                    // The game receives something like {"uid":…,"account":…,"token":…} as text.
                    JSONObject userInfo = new JSONObject();
                    userInfo.put("uid", result.getUid());
                    userInfo.put("account", result.getAccount());
                    userInfo.put("token", token);
                    WelbeDexUSDK.getInstance().onLoginResult(userInfo.toString());
                } catch (JSONException e) {
                    Log.e(TAG, "login: ", e);
                }
            }

            @Override
            public void onFailure(String message) {
                WelbeDexUSDK.getInstance().onResult(Constants.FAIL, message);
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        LogoutParams params = new LogoutParams(activity, WelbeDexUSDK.getInstance().getAppKey());
        // If nobody has logged in, the token is null and is sent that way.
        params.setToken(token);
        ActionCenter.toLogout(params, new ActionCenter.ResultCallback<LogoutResult>() {
            @Override
            public void onSuccess(LogoutResult result) {
                if (result == null || result.getCode() != Constants.ResponseCode_Success) {
                    WelbeDexUSDK.getInstance().onResult(Constants.FAIL, messageOf(result));
                    return;
                }
                // The token is cleared only after the platform confirms, so a failed logout keeps
                // the session token.
                token = null;
                WelbeDexUSDK.getInstance().onLogout();
            }

            @Override
            public void onFailure(String message) {
                WelbeDexUSDK.getInstance().onResult(Constants.FAIL, message);
            }
        });
    }

    @Override
    public Map<String, String> getGameDiyParam() {
        return gameDiyParam;
    }

    /**
     * ActionCenter hands on a null body for an HTTP error status.
     */
    private static String messageOf(CommonResult result) {
        // Tests expect this text after a 502 reply, for example "fail 返回结果错误".
        return result == null ? "返回结果错误" : result.getMessage();
    }
}
