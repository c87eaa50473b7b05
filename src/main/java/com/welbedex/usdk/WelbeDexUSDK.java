/*
 * Acts as the single entry point a game calls into. It reads configuration when the host
 * application attaches its base context, forwards Activity lifecycle events to a registered
 * IActivityCallback, and relays SDK outcomes to the game's ICXGameUSDKListener. init sets up the
 * user and pay module singletons. The game's custom parameters are copied from the user module
 * only when onInitSuccess runs, so getGameDiyParam throws until then. The config getters return
 * defaults until onAppAttachBaseContext has loaded usdkParams.
 */
package com.welbedex.usdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.data.local.AuthResult;
import com.welbedex.usdk.data.local.PayResult;
import com.welbedex.usdk.data.local.USDKParams;
import com.welbedex.usdk.exception.CXNotInitException;
import com.welbedex.usdk.exception.CXParamNotFoundException;
import com.welbedex.usdk.internal.PluginFactory;
import com.welbedex.usdk.plugin.CXUPay;
import com.welbedex.usdk.plugin.CXUUser;
import com.welbedex.usdk.util.ConfigUtil;

import java.util.Map;

/**
 * @desc: 游戏接入sdk的主要入口，初始化及所有回调都在这里转发；采用同步+懒汉式单例实现
 */

public class WelbeDexUSDK {

    private static final String TAG = "WelbeDexUSDK";

    private Application application;
    private USDKParams usdkParams;
    private IActivityCallback mActivityCallback;
    private ICXGameUSDKListener mUSDKListener;
    /**
     * Stays null until onInitSuccess copies it from CXUUser, and getGameDiyParam reports that
     * state as CXNotInitException.
     */
    private Map<String,String> mGameDiyParam;

    // 同步+懒汉式实现
    private volatile static WelbeDexUSDK instance;
    /**
     * This is double-checked locking, and the volatile field guarantees that a thread skipping the
     * lock sees a fully constructed instance.
     */
    public static WelbeDexUSDK getInstance(){
        if (instance == null) {
            synchronized (WelbeDexUSDK.class) {
                if (instance == null) {
                    instance = new WelbeDexUSDK();
                }
            }
        }
        return instance;
    }
    private WelbeDexUSDK(){}

    /*-------------------------- 关键对外接口 ------------------------------*/
    /**
     * 在这里初始化用户模块和支付模块
     * @param activity
     */
    public void init(Activity activity) {
        // CXUUser is initialized before CXUPay. If the user init throws, the exception is printed
        // and swallowed, so pay init is skipped and the caller gets no error.
        try {
            CXUUser.getInstance().init(activity);
            CXUPay.getInstance().init(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 这里设置游戏自身所需实现的回调
     * @param listener
     */
    public void setUSDKListener(ICXGameUSDKListener listener) {
        // The listener may stay null, and then every result forwarder below silently drops its
        // event.
        this.mUSDKListener = listener;
    }

    /**
     * 这里设置游戏sdk所需的Activity回调
     * @param activityCallback
     */
    public void setActivityCallback(IActivityCallback activityCallback) {
        this.mActivityCallback = activityCallback;
    }

    /**
     * 获取投放平台所需的appKey
     * @return appKey
     */
    public String getAppKey(){
        // Returns an empty string when config was never loaded (onAppAttachBaseContext not yet
        // called) or the key is absent.
        if(usdkParams!=null && usdkParams.contains(Constants.GAME_KEY)){
            return usdkParams.getString(Constants.GAME_KEY);  //com.welbedex.usdk.gameKey
        }
        return "";
    }

    /**
     * 获取投放平台渠道号
     * @return 渠道号
     */
    public int getChannel(){
        // Returns 0 when there is no config or the channel key is missing.
        if(usdkParams!=null && usdkParams.contains("CXU_CHANNEL")){
            return usdkParams.getInt("CXU_CHANNEL");
        }
        return 0;
    }

    /**
     * 获取支付比例，未配置时为1
     * @return 支付比例
     */
    @Deprecated
    public int getPayRatio(){
        // Falls back to 1 when unconfigured, so a missing ratio leaves amounts unscaled.
        if(usdkParams!=null && usdkParams.contains("CXU_PAY_RATIO")){
            return usdkParams.getInt("CXU_PAY_RATIO");
        }
        return 1;
    }

    /**
     * 根据key来获取GameDiyParam中的值
     * @param key
     * @return value
     */
    public String  getGameDiyParam(String key) throws CXNotInitException, CXParamNotFoundException {
        Log.i(TAG,"getGameDiyParam--> key:"+key);
        // An empty or null key returns null without throwing, and this check runs before the init
        // check, so it does so even before init.
        if(TextUtils.isEmpty(key)) {
            System.out.println("key为空");
            return null;
        }
        if(mGameDiyParam==null) {
            throw new CXNotInitException("GameDiyParam未初始化");
        }
        if(!mGameDiyParam.containsKey(key)) {
            throw new CXParamNotFoundException("未找到此参数");
        }
        // The earlier containsKey check means only a key actually stored with a null value yields
        // null here, and an unknown key throws instead.
        String value = mGameDiyParam.get(key);
        Log.i(TAG,"getGameDiyParam--> value:"+value);
        return value;
    }

    /*-------------------------- sdk运行所需生命周期回调 ------------------------------*/
    public void onAppCreate(Application application) {
        this.application = application;
    }

    public void onAppAttachBaseContext(Application application, Context context) {
        // Config is read here rather than in onAppCreate, so the getters already work during the
        // application's creation when the host calls this from attachBaseContext. Plugin info is
        // loaded with the supplied context before init asks PluginFactory for plugins.
        usdkParams = ConfigUtil.getUSDKParams(application);
        PluginFactory.getInstance().loadPluginInfo(context);
    }

    /**
     * Application-level configuration changes are ignored.
     */
    public void onAppConfigurationChanged(Application application, Configuration configuration){}

    /**
     * Each lifecycle forwarder is a no-op while no callback is set, and an event that arrives
     * before setActivityCallback is lost rather than replayed.
     */
    public void onCreate(Activity activity) {
        if(mActivityCallback !=null){
            mActivityCallback.onCreate(activity);
        }
    }

    public void onStart(Activity activity) {
        if(mActivityCallback !=null){
            mActivityCallback.onStart(activity);
        }
    }

    public void onResume(Activity activity) {
        if(mActivityCallback !=null){
            mActivityCallback.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if(mActivityCallback !=null){
            mActivityCallback.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if(mActivityCallback !=null){
            mActivityCallback.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if(mActivityCallback !=null){
            mActivityCallback.onDestroy(activity);
        }
    }

    public void onRestart(Activity activity) {
        if(mActivityCallback !=null){
            mActivityCallback.onRestart(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if(mActivityCallback !=null){
            mActivityCallback.onActivityResult(activity,requestCode,resultCode,data);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if(mActivityCallback !=null){
            mActivityCallback.onNewIntent(activity,intent);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if(mActivityCallback !=null){
            mActivityCallback.onConfigurationChanged(activity,newConfig);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if(mActivityCallback !=null){
            mActivityCallback.onWindowFocusChanged(activity,hasFocus);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if(mActivityCallback !=null){
            mActivityCallback.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onBackPressed(Activity activity) {
        if (mActivityCallback !=null) {
            mActivityCallback.onBackPressed(activity);
        }
    }

    /*-------------------------- 回调 ------------------------------*/
    /**
     * 把结果码和描述转发给游戏设置的回调
     * @param resultCode
     * @param desc
     */
    public void onResult(int resultCode, String desc){
        // The result code and description are passed through unchanged, with no mapping to
        // Constants values.
        if (this.mUSDKListener != null)
            this.mUSDKListener.onResult(resultCode, desc);
    }

    public void onInitSuccess(){
        // Game parameters are captured before the listener is notified, so the game can call
        // getGameDiyParam from inside its onInitSuccess.
        mGameDiyParam = CXUUser.getInstance().getGameDiyParam();
        if (this.mUSDKListener != null)
            this.mUSDKListener.onInitSuccess();
    }

    public void onInitFail(String desc){
        // A failed init leaves mGameDiyParam untouched, so getGameDiyParam keeps throwing
        // CXNotInitException if it was never set.
        if (this.mUSDKListener != null)
            this.mUSDKListener.onInitFail(desc);
    }

    public void onLoginResult(String userInfo){
        if (this.mUSDKListener != null)
            this.mUSDKListener.onLoginResult(userInfo);
    }

    public void onLogout(){
        if (this.mUSDKListener != null)
            this.mUSDKListener.onLogout();
    }

    public void onAuthResult(AuthResult authResult) {
        if (this.mUSDKListener != null)
            this.mUSDKListener.onAuthResult(authResult);
    }

    public void onPayResult(PayResult pr){
        if (this.mUSDKListener != null)
            this.mUSDKListener.onPayResult(pr);
    }
}
