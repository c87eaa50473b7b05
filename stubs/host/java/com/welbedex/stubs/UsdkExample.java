// The game SDK's example (com.welbedex.usdk), run in its host, Robolectric, against the platform server
// stand-in: a game's own Activity, which forwards its lifecycle and results to WelbeDexUSDK as MainActivity
// does, calls the SDK as a game would and prints each result and each callback of its listener. It reads
// standard input: the key of a game parameter to look up, then an order line
//   <order id> <product> <price> <role id> <server id>
// for CXUPay.pay, then, while the payment page shows: back | click <text> | page <url> | screenshot <file.png>.
package com.welbedex.stubs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welbedex.usdk.ICXGameUSDKListener;
import com.welbedex.usdk.WelbeDexUSDK;
import com.welbedex.usdk.data.local.AuthResult;
import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.data.local.PayResult;
import com.welbedex.usdk.exception.CXNotInitException;
import com.welbedex.usdk.exception.CXParamNotFoundException;
import com.welbedex.usdk.plugin.CXUPay;
import com.welbedex.usdk.plugin.CXUSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UsdkExample {

    public static void main(String[] args) {
        Screen.start(UsdkExample.class);
    }

    /** A game's own Activity: it hands its lifecycle and results to the SDK. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            WelbeDexUSDK.getInstance().onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            // While an activity started by the SDK is on top, Screen never pauses or resumes this
            // one, so the SDK gets no onPause or onResume then, unlike on a phone.
            WelbeDexUSDK.getInstance().onResume(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            WelbeDexUSDK.getInstance().onPause(this);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            WelbeDexUSDK.getInstance().onDestroy(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            WelbeDexUSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    private volatile String initEnded;
    private volatile PayResult payResult;

    /** The game's listener: prints each callback. */
    private final ICXGameUSDKListener listener = new ICXGameUSDKListener() {
        @Override
        public void onResult(int resultCode, String desc) {
            System.out.println("onResult: " + resultCode + " " + desc);
        }

        @Override
        public void onInitSuccess() {
            initEnded = "onInitSuccess";
        }

        @Override
        public void onInitFail(String desc) {
            initEnded = "onInitFail: " + desc;
        }

        @Override
        public void onLoginResult(String userInfo) {
            System.out.println("onLoginResult: " + userInfo);
        }

        @Override
        public void onLogout() {
            System.out.println("onLogout");
        }

        @Override
        public void onAuthResult(AuthResult authResult) {
            System.out.println("onAuthResult: " + authResult);
        }

        @Override
        public void onPayResult(PayResult result) {
            payResult = result;
        }
    };

    @Test
    public void run() throws IOException {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Screen screen = new Screen(activity);
        WelbeDexUSDK sdk = WelbeDexUSDK.getInstance();
        sdk.setUSDKListener(listener);
        printGameDiyParam("server_list_url");
        sdk.init(activity);
        screen.runUntil(() -> initEnded != null, 5000);
        System.out.println(initEnded == null ? "init: no answer" : initEnded);
        System.out.println("getAppKey: " + sdk.getAppKey());
        System.out.println("getChannel: " + sdk.getChannel());
        System.out.println("getPayRatio: " + sdk.getPayRatio());
        printGameDiyParam(Screen.readLine().trim());
        printGameDiyParam("no_such_param");

        CXUSplash splash = CXUSplash.getInstance();
        splash.init(activity);
        System.out.println("isAgreePrivacyPolicy: " + splash.isAgreePrivacyPolicy());
        System.out.println("canEnterGame: " + splash.canEnterGame());

        String[] order = Screen.readLine().trim().split("\\s+");
        PayParams params = new PayParams();
        params.setOrderID(order[0]);
        params.setProductName(order.length > 1 ? order[1] : null);
        params.setPrice(order.length > 2 ? Integer.parseInt(order[2]) : 0);
        params.setRoleId(order.length > 3 ? order[3] : null);
        params.setServerId(order.length > 4 ? order[4] : null);
        CXUPay.getInstance().pay(activity, params);
        while (!screen.runUntil(() -> payResult != null, 1000)) {
            String line = Screen.readLine();
            if (!screen.play(line)) {
                System.out.println("not a step: " + line);
            }
        }
        System.out.println("onPayResult: " + payResult.getOrderId() + " state " + payResult.getState());
    }

    /** Prints the game parameter, or the exception that the SDK throws for it. */
    private static void printGameDiyParam(String key) {
        try {
            System.out.println("getGameDiyParam " + key + ": " + WelbeDexUSDK.getInstance().getGameDiyParam(key));
        } catch (CXNotInitException | CXParamNotFoundException e) {
            System.out.println("getGameDiyParam " + key + ": " + e.getClass().getSimpleName() + " " + e.getMessage());
        }
    }
}
