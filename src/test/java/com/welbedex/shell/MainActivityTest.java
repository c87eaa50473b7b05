/*
 * Runs the shell's MainActivity under Robolectric and talks to its game page through the CXJSCore
 * JavaScript interface, as the page's script would. Each bridge call passes a handler name, a JSON
 * string and a callback id. A synchronous answer is the return value. An asynchronous one is read
 * with TestHost.callbackData for that id once the activity has evaluated it in the WebView. The
 * pay and new-window tests rebuild the activities the shell starts from their recorded intents
 * and, for pay, feed the result back to MainActivity.
 */
package com.welbedex.shell;

import static com.welbedex.TestHost.callbackData;
import static com.welbedex.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.welbedex.TestHost;
import com.welbedex.io.ActionCenter;
import com.welbedex.io.data.remote.req.PaymentParams;
import com.welbedex.io.data.remote.res.PreOrderResult;
import com.welbedex.io.ui.share.ShareActivity;
import com.welbedex.io.util.UUIDSP;
import com.welbedex.shell.utils.CXJSCore1_1_1;
import com.welbedex.usdk.common.Constants;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.security.Permission;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The shell as a player meets it: MainActivity with the game page, the page's calls through the
 * bridge, the exit dialog and links opened in a new window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.WebViewDebugging.class)
public class MainActivityTest {

    /** Keeps what the app last asked for web contents debugging. */
    @Implements(WebView.class)
    public static class WebViewDebugging extends ShadowWebView {
        /**
         * Stays null until the activity calls the setter, so the FALSE check in the start test
         * also proves that the call was made.
         */
        static Boolean enabled;

        /**
         * Takes the place of the real static method in every test under this config and records
         * the argument.
         */
        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            WebViewDebugging.enabled = enabled;
        }
    }

    private MainActivity activity;
    private WebView webView;
    private CXJSCore1_1_1 bridge;

    @Before
    public void setUp() {
        TestHost.server();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The WebView is the first child of the webView1 container, not the view that has that id.
        webView = (WebView) ((ViewGroup) activity.findViewById(R.id.webView1)).getChildAt(0);
        // Taken from the interfaces registered on the WebView, so the tests call the same object
        // the page would.
        bridge = (CXJSCore1_1_1) shadowOf(webView).getJavascriptInterface("CXJSCore");
    }

    @After
    public void tearDown() {
        // The activity starts SDK init during setup, so the SDK state is reset before the next
        // test builds a new activity.
        TestHost.resetSdk();
    }

    @Test
    public void startShowsGamePageWithBridgeAndInits() {
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://cdn.h5-shell.example/H5entrance/h5/index.html"));
        assertTrue(bridge != null);
        // not a debuggable build: the page stays closed to remote inspection
        assertEquals(Boolean.FALSE, WebViewDebugging.enabled);
        // Init completes asynchronously, so the test polls the listener's static flag instead of
        // asserting it at once.
        waitFor(WelbeDexUSDKListener::isIsInitSuccess);
    }

    @Test
    public void getCommonDataReturnsDeviceDataSyncOrThroughCallback() throws Exception {
        // With sync set to true, the handler returns the JSON directly and the callback id goes
        // unused.
        JSONObject data = new JSONObject(bridge.invokeHandler("getCommonData", "{\"sync\":true}", 1));
        assertEquals("Android", data.getString("system"));
        assertEquals(UUIDSP.getUUID(activity), data.getString("uuid"));
        assertEquals("com.welbedex.shell", data.getString("gamepkgname"));
        assertEquals("WDXDEMO", data.getJSONObject("initParam").getString("gameKey"));

        // With sync set to false, it returns null and later posts the JSON to callback 2.
        // Comparing the toString forms checks that both paths give the same fields with the same
        // values.
        assertNull(bridge.invokeHandler("getCommonData", "{\"sync\":false}", 2));
        waitFor(() -> callbackData(webView, 2) != null);
        assertEquals(data.toString(), new JSONObject(callbackData(webView, 2)).toString());
    }

    @Test
    public void clipboardDataSetThenGot() throws Exception {
        // setClipboardData answers the string true through callback 3. The get must wait for that
        // answer because both handlers run asynchronously.
        bridge.invokeHandler("setClipboardData", "{\"data\":\"邀请码 WDX-42\"}", 3);
        waitFor(() -> "true".equals(callbackData(webView, 3)));
        bridge.invokeHandler("getClipboardData", "{}", 4);
        waitFor(() -> callbackData(webView, 4) != null);
        assertEquals("邀请码 WDX-42", new JSONObject(callbackData(webView, 4)).getString("data"));
    }

    @Test
    public void callWithMissingFieldAnswersNothing() {
        // getCommonData without sync and channelPay with only an order id are both ignored.
        // Nothing is returned, no script is evaluated on the page and no activity is started.
        assertNull(bridge.invokeHandler("getCommonData", "{}", 5));
        bridge.invokeHandler("channelPay", "{\"order_id\":\"x\"}", 6);
        // Idling the main looper runs any work the two calls posted, so the checks below would
        // catch a late answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void channelLoginThenLogout() throws Exception {
        // Login through the channel posts a user JSON with a non-empty uid and token to callback
        // 7.
        bridge.invokeHandler("channelLogin", "{}", 7);
        waitFor(() -> callbackData(webView, 7) != null);
        JSONObject user = new JSONObject(callbackData(webView, 7));
        assertTrue(user.getString("uid").length() > 0);
        assertTrue(user.getString("token").length() > 0);

        bridge.invokeHandler("channelLogout", "{}", 8);
        waitFor(() -> "true".equals(callbackData(webView, 8)));
    }

    @Test
    public void channelPayGoesThroughPaymentPageToPayCallback() throws Exception {
        // the game's server places the order; the page hands its pay page on
        AtomicReference<PreOrderResult> order = new AtomicReference<>();
        // The order is placed directly through ActionCenter, so the page only has to pass on the
        // order id and the pay URL.
        PaymentParams params = new PaymentParams(activity, "WDXDEMO", "player1");
        params.setPrice("600");
        ActionCenter.toGetPayInfo(params, new ActionCenter.ResultCallback<PreOrderResult>() {
            @Override
            public void onSuccess(PreOrderResult result) {
                order.set(result);
            }

            // A failure leaves order null, and the wait below then does not end with an order.
            @Override
            public void onFailure(String message) {
            }
        });
        waitFor(() -> order.get() != null);
        String orderId = order.get().getOrderId();
        // pay_info content carries the pay URL, and the started pay page loads it unchanged.
        bridge.invokeHandler("channelPay", "{\"order_id\":\"" + orderId + "\",\"product_name\":\"60钻石\",\"product_price\":600,"
                + "\"pay_info\":{\"info_type\":0,\"content\":\"" + order.get().getPayUrl() + "\",\"pay_way\":1}}", 9);

        // channelPay starts ShareActivity for a result. Robolectric only records the intent, so
        // the test builds the page itself from that intent.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        ShareActivity page = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        WebView pageView = page.findViewById(com.welbedex.io.R.id.content_wb);
        assertEquals(order.get().getPayUrl(), shadowOf(pageView).getLastLoadedUrl());

        // The server's record and the link's state use the same value, 2.
        TestHost.server().markOrder(orderId, 2);
        shadowOf(pageView).getWebViewClient().shouldOverrideUrlLoading(pageView, "cxwdxdemo://" + orderId + "?state=2");
        waitFor(page::isFinishing);
        // Robolectric does not deliver the result on its own. receiveResult hands the page's code
        // and intent to MainActivity, which then answers callback 9 with the order id and the
        // SDK's success state.
        shadowOf(activity).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        waitFor(() -> callbackData(webView, 9) != null);
        JSONObject result = new JSONObject(callbackData(webView, 9));
        assertEquals(orderId, result.getString("order_id"));
        assertEquals(Constants.SUCCESS, result.getInt("state"));
    }

    @Test
    public void exitDialogStaysOrQuits() {
        // Back opens an exit dialog instead of finishing. Its submit button keeps the game running
        // and only dismisses the dialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("现在退出游戏吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        Button stay = dialog.findViewById(R.id.submit);
        assertEquals("再玩一会", stay.getText().toString());
        stay.performClick();
        assertFalse(dialog.isShowing());

        activity.onBackPressed();
        Button quit = ShadowDialog.getLatestDialog().findViewById(R.id.cancel);
        assertEquals("退出游戏", quit.getText().toString());
        // Quitting calls System.exit, which would stop the test JVM. This manager records the
        // status in checkExit and throws instead. checkPermission allows everything else, and the
        // previous manager is restored in finally.
        SecurityManager previous = System.getSecurityManager();
        AtomicReference<Integer> exitStatus = new AtomicReference<>();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus.set(status);
                throw new SecurityException("exit");
            }
        });
        try {
            quit.performClick();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            System.setSecurityManager(previous);
        }
        assertEquals(Integer.valueOf(0), exitStatus.get());
    }

    @Test
    public void newWindowLinkOpensNewWebViewActivity() {
        // Imitates the page opening a new window. The chrome client must return true and place a
        // WebView into the transport carried by the message.
        Message resultMsg = Message.obtain(new Handler(Looper.getMainLooper()));
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        resultMsg.obj = transport;
        assertTrue(shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, resultMsg));
        WebView newWindow = transport.getWebView();
        // The first URL the new window tries to load is handed to NewWebViewActivity. That
        // activity loads it in its own WebView, which is the first child of its content view.
        shadowOf(newWindow).getWebViewClient().shouldOverrideUrlLoading(newWindow, "https://news.example/event.html");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(NewWebViewActivity.class, started).setup().get();
        WebView pageView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://news.example/event.html", shadowOf(pageView).getLastLoadedUrl());
    }
}
