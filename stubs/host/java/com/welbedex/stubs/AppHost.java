// The start of the app in its host, Robolectric (the stand-in for the phone), against the platform
// server stand-in: it builds the Application and MainActivity, then plays the game page's part from
// standard input, one line a step:
//   <event> <param-json>           a bridge call CXJSCore.invokeHandler(event, param, fresh callback id)
//   publish <event> <param-json>   CXJSCore.publishHandler(event, param)
//   back | click <text> | page <url> | screenshot <file.png>
//   open <url>                     the page opens the link in a new window (its chrome client's onCreateWindow)
//   order <cp_order_id> <price>    the game's server places an order with the platform server (pay/pay-info)
// and prints what the call returned and each callback that reached the page.
package com.welbedex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.data.remote.req.PaymentParams;
import com.welbedex.io.data.remote.res.PreOrderResult;
import com.welbedex.shell.MainActivity;
import com.welbedex.shell.R;
import com.welbedex.shell.utils.CXJSCore1_1_1;
import com.welbedex.usdk.WelbeDexUSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private static final String CALLBACK = "CXJSBridge.invokeCallbackHandler(";

    public static void main(String[] args) {
        Screen.start(AppHost.class);
    }

    private Screen screen;
    private WebView webView;
    private String lastScript;
    private Toast lastToast;

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = new Screen(activity);
        webView = (WebView) ((ViewGroup) activity.findViewById(R.id.webView1)).getChildAt(0);
        CXJSCore1_1_1 bridge = (CXJSCore1_1_1) shadowOf(webView).getJavascriptInterface("CXJSCore");
        System.out.println("page: " + shadowOf(webView).getLastLoadedUrl());
        settle(null);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int callbackId = 0;
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            if (words[0].equals("publish")) {
                String[] event = rest.split("\\s+", 2);
                bridge.publishHandler(event[0], event.length > 1 ? event[1] : "{}");
            } else if (words[0].equals("open")) {
                open(rest);
            } else if (words[0].equals("order")) {
                order(activity, rest.split("\\s+"));
            } else if (!screen.play(line)) {
                int id = ++callbackId;
                System.out.println("return " + id + ": " + bridge.invokeHandler(words[0], rest.isEmpty() ? "{}" : rest, id));
                settle(CALLBACK + id + ",");
                continue;
            }
            settle(null);
        }
    }

    /** As a page's window.open: the chrome client makes the new window, which is then sent the link. */
    private void open(String url) {
        Message resultMsg = Message.obtain(new Handler(Looper.getMainLooper()));
        WebView.WebViewTransport transport = webView.new WebViewTransport();
        resultMsg.obj = transport;
        shadowOf(webView).getWebChromeClient().onCreateWindow(webView, false, true, resultMsg);
        WebView window = transport.getWebView();
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, url);
    }

    /** The game server's part: places an order for the manifest's game key; the order stays unpaid. */
    private void order(MainActivity activity, String[] order) {
        PaymentParams params = new PaymentParams(activity, WelbeDexUSDK.getInstance().getAppKey(), null);
        params.setCpOrderId(order[0]);
        params.setPrice(order.length > 1 ? order[1] : null);
        AtomicReference<String> placed = new AtomicReference<>();
        ActionCenter.toGetPayInfo(params, new ActionCenter.ResultCallback<PreOrderResult>() {
            @Override
            public void onSuccess(PreOrderResult result) {
                placed.set(result.getCode() == 200 ? "order: " + result.getOrderId() + " " + result.getPayUrl()
                        : "order refused: " + result.getCode() + " " + result.getMessage());
            }

            @Override
            public void onFailure(String message) {
                placed.set("order failed: " + message);
            }
        });
        screen.runUntil(() -> placed.get() != null, 5000);
        System.out.println(placed.get());
    }

    /** Runs the app until the expected callback, another screen or 2 s; prints callbacks and toasts. */
    private void settle(String expected) {
        Object top = screen.top();
        boolean[] seen = {false};
        screen.runUntil(() -> {
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            if (script != null && script != lastScript) {
                lastScript = script;
                System.out.println("callback " + script.substring(CALLBACK.length(), script.length() - 1));
                seen[0] |= expected != null && script.startsWith(expected);
            }
            Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast) {
                lastToast = toast;
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            return seen[0] || screen.top() != top;
        }, 2000);
        for (android.app.Dialog dialog : screen.dialogs()) {
            System.out.println("dialog: " + dialog.getClass().getSimpleName());
        }
    }
}
