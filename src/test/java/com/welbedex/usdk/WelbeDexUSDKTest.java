/*
 * Uses the game SDK's singleton through the same calls a game makes. A listener installed in setUp
 * writes each callback into events as text and each pay result into payResults. Tests poll those
 * lists with waitFor because init, login and pay answer asynchronously. Settings come from the
 * application's manifest meta-data. Tests that change a setting edit that bundle in place and call
 * onAppAttachBaseContext again before init so the change is seen. TestHost.resetSdk runs after
 * each test so the singleton's state does not reach the next one.
 */
package com.welbedex.usdk;

import static com.welbedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.welbedex.TestHost;
import com.welbedex.io.data.model.Order;
import com.welbedex.io.ui.share.ShareActivity;
import com.welbedex.io.ui.share.SharePresenter;
import com.welbedex.usdk.common.Constants;
import com.welbedex.usdk.data.local.AuthResult;
import com.welbedex.usdk.data.local.PayParams;
import com.welbedex.usdk.data.local.PayResult;
import com.welbedex.usdk.data.local.WebPayParams;
import com.welbedex.usdk.exception.CXNotInitException;
import com.welbedex.usdk.exception.CXParamNotFoundException;
import com.welbedex.usdk.plugin.CXUPay;
import com.welbedex.usdk.plugin.CXUUser;
import com.welbedex.usdk.plugin.IPay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The game SDK as a game uses it: settings from the manifest, init against the platform, the
 * game's params, plugins, pay, and how each of them fails.
 */
@RunWith(RobolectricTestRunner.class)
public class WelbeDexUSDKTest {

    /**
     * Entries are initSuccess, login, logout, or "initFail"/"result" followed by the code and
     * description, so a test can wait for one exact failure text.
     */
    private final List<String> events = new ArrayList<>();
    private final List<PayResult> payResults = new ArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        TestHost.server();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test replaces the listener on the shared singleton, so only callbacks after this
        // point land in this test's lists; auth results are dropped.
        WelbeDexUSDK.getInstance().setUSDKListener(new ICXGameUSDKListener() {
            @Override
            public void onResult(int resultCode, String desc) {
                events.add("result " + resultCode + " " + desc);
            }

            @Override
            public void onInitSuccess() {
                events.add("initSuccess");
            }

            @Override
            public void onInitFail(String desc) {
                events.add("initFail " + desc);
            }

            @Override
            public void onLoginResult(String userInfo) {
                events.add("login");
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }

            @Override
            public void onAuthResult(AuthResult authResult) {
            }

            @Override
            public void onPayResult(PayResult payResult) {
                payResults.add(payResult);
            }
        });
    }

    @After
    public void tearDown() {
        TestHost.resetSdk();
    }

    private Bundle metaData() {
        // Returns the live meta-data Bundle of the app's package info. A put on it changes what
        // the SDK reads on its next pass over the manifest.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /**
     * The game's own order with id cp-1001 and price 600. The failure test expects this same id
     * back in the pay result.
     */
    private static PayParams payParams() {
        PayParams params = new PayParams();
        params.setOrderID("cp-1001");
        params.setProductId("diamond60");
        params.setProductName("60钻石");
        params.setPrice(600);
        params.setGameAccount("wdx_u1");
        return params;
    }

    @Test
    public void settingsComeFromManifest() {
        WelbeDexUSDK usdk = WelbeDexUSDK.getInstance();
        // All three values come from the manifest meta-data, with no init needed.
        assertEquals("WDXDEMO", usdk.getAppKey());
        assertEquals(1, usdk.getChannel());
        assertEquals(1, usdk.getPayRatio());
    }

    @Test
    public void gameDiyParamNeedsInitAndAKnownKey() throws Exception {
        WelbeDexUSDK usdk = WelbeDexUSDK.getInstance();
        // Reading a game param before init throws CXNotInitException.
        try {
            usdk.getGameDiyParam("share_title");
            fail("read before init");
        } catch (CXNotInitException expected) {
        }
        usdk.init(activity);
        waitFor(() -> events.contains("initSuccess"));
        // After init, params are read by key. An empty key gives null, and an unknown key throws
        // CXParamNotFoundException.
        assertEquals("https://cdn.example/wdx/servers.json", usdk.getGameDiyParam("server_list_url"));
        assertNull(usdk.getGameDiyParam(""));
        try {
            usdk.getGameDiyParam("no_such_param");
            fail("unknown key");
        } catch (CXParamNotFoundException expected) {
        }
    }

    @Test
    public void initLoginAndPayFailOnUnknownGame() {
        // With an unknown game key, init, login and pay all fail with the server's message. Pay
        // reports FAIL with the game's order id and opens no page.
        metaData().putString(Constants.GAME_KEY, "NOSUCHGAME");
        WelbeDexUSDK.getInstance().onAppAttachBaseContext(app, app);
        WelbeDexUSDK.getInstance().init(activity);
        waitFor(() -> events.contains("initFail 游戏不存在"));
        CXUUser.getInstance().login(activity);
        waitFor(() -> events.contains("result " + Constants.FAIL + " 游戏不存在"));
        CXUPay.getInstance().pay(activity, payParams());
        waitFor(() -> payResults.size() == 1);
        assertEquals(Constants.FAIL, payResults.get(0).getState());
        assertEquals("cp-1001", payResults.get(0).getOrderId());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void initLoginAndPayFailWhenServerPortIsClosed() {
        // The first init succeeds with the port open. After closePort, a repeat init reports a
        // connection failure, and login and pay fail with the same text.
        CXUUser.getInstance().init(activity);
        CXUPay.getInstance().init(activity);
        waitFor(() -> events.contains("initSuccess"));
        TestHost.closePort();
        CXUUser.getInstance().init(activity);
        waitFor(() -> events.contains("initFail 网络连接失败"));
        CXUUser.getInstance().login(activity);
        waitFor(() -> events.contains("result " + Constants.FAIL + " 网络连接失败"));
        CXUPay.getInstance().pay(activity, payParams());
        waitFor(() -> payResults.size() == 1);
        assertEquals(Constants.FAIL, payResults.get(0).getState());
    }

    @Test
    public void payOpensPlatformPayPageAndReportsItsOutcome() {
        WelbeDexUSDK.getInstance().init(activity);
        CXUPay.getInstance().pay(activity, payParams());
        // The pay page is started only after an asynchronous order request, so the test waits for
        // it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        // The platform's order id travels in the Order extra and is also the end of the pay URL.
        String orderId = ((Order) started.getParcelableExtra(SharePresenter.EXTRA_ORDER)).getOrderId();
        assertTrue(started.getStringExtra(SharePresenter.EXTRA_URL).endsWith("pay/page?order_id=" + orderId));

        // the player leaves the page before paying: the platform still has the order unpaid
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        page.onBackPressed();
        waitFor(page::isFinishing);
        // The result is handed back by hand with the pay page's request code. The SDK turns the
        // back press on an unpaid order into one UNKNOWN result for the platform's order id.
        WelbeDexUSDK.getInstance().onActivityResult(activity, SharePresenter.REQUEST_CODE,
                shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(1, payResults.size());
        assertEquals(orderId, payResults.get(0).getOrderId());
        assertEquals(Constants.UNKNOWN, payResults.get(0).getState());
    }

    @Test
    public void configuredPluginServesItsTypeAndABrokenOneFallsBack() {
        // The key is CXU_PLUGIN_ followed by the plugin type. A class named there is used by
        // CXUPay once the SDK rereads the manifest and the plugin is initialized.
        metaData().putString("CXU_PLUGIN_" + Constants.PLUGIN_TYPE_PAY, RecordingPay.class.getName());
        WelbeDexUSDK.getInstance().onAppAttachBaseContext(app, app);
        CXUPay.getInstance().init(activity);
        PayParams params = payParams();
        CXUPay.getInstance().pay(activity, params);
        // The plugin receives the same params object. isSupport follows the plugin's
        // isSupportMethod, which says yes only to pay.
        assertSame(params, RecordingPay.paid);
        assertTrue(CXUPay.getInstance().isSupport("pay"));
        assertTrue(!CXUPay.getInstance().isSupport("webPay"));

        // When the class cannot be loaded, CXUPay falls back to a pay that supports webPay.
        metaData().putString("CXU_PLUGIN_" + Constants.PLUGIN_TYPE_PAY, "com.example.NoSuchPay");
        WelbeDexUSDK.getInstance().onAppAttachBaseContext(app, app);
        CXUPay.getInstance().init(activity);
        assertTrue(CXUPay.getInstance().isSupport("webPay"));
    }

    /** A channel's pay plugin, as PluginFactory makes it: with the activity. */
    public static class RecordingPay implements IPay {
        /**
         * Static, so the test can read what the instance the SDK created received.
         */
        static PayParams paid;

        public RecordingPay(Activity activity) {
        }

        @Override
        public boolean isSupportMethod(String methodName) {
            return "pay".equals(methodName);
        }

        @Override
        public void pay(Activity activity, PayParams payParams) {
            paid = payParams;
        }

        @Override
        public void webPay(Activity activity, WebPayParams payParams) {
        }
    }
}
