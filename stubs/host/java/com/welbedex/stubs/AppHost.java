// The start of the app in its host, Robolectric (the stand-in for the phone), against the platform
// server stand-in: it builds the Application and MainActivity, then plays the game page's part from
// standard input, one line a step:
//   <event> <param-json>           a bridge call CXJSCore.invokeHandler(event, param, fresh callback id)
//   publish <event> <param-json>   CXJSCore.publishHandler(event, param)
//   back | click <text> | page <url> | screenshot <file.png>
// and prints what the call returned and each callback that reached the page.
package com.welbedex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.welbedex.shell.MainActivity;
import com.welbedex.shell.R;
import com.welbedex.shell.utils.CXJSCore1_1_1;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    private static final String CALLBACK = "CXJSBridge.invokeCallbackHandler(";

    public static void main(String[] args) {
        System.setProperty("welbedex.api.baseUrl", PlatformServer.start(0).baseUrl());
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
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
            switch (words[0]) {
                case "back":
                    screen.back();
                    break;
                case "click":
                    System.out.println(screen.click(rest) ? "clicked: " + rest : "no button: " + rest);
                    break;
                case "page":
                    WebView page = screen.top().findViewById(com.welbedex.io.R.id.content_wb);
                    if (page == null) {
                        System.out.println("no payment page");
                    } else {
                        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, rest);
                    }
                    break;
                case "screenshot":
                    screen.runUntil(() -> false, 300);
                    screen.screenshot(rest);
                    break;
                case "publish":
                    String[] event = rest.split("\\s+", 2);
                    bridge.publishHandler(event[0], event.length > 1 ? event[1] : "{}");
                    break;
                default:
                    int id = ++callbackId;
                    System.out.println("return " + id + ": " + bridge.invokeHandler(words[0], rest.isEmpty() ? "{}" : rest, id));
                    settle(CALLBACK + id + ",");
                    continue;
            }
            settle(null);
        }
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
