package com.welbedex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.welbedex.shell.WelbeDexUSDKListener;
import com.welbedex.shell.utils.CXJSCallback;
import com.welbedex.stubs.PlatformServer;
import com.welbedex.usdk.WelbeDexUSDK;
import com.welbedex.usdk.plugin.CXUPay;
import com.welbedex.usdk.plugin.CXUUser;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.function.BooleanSupplier;

/**
 * The tests' side of the host: the platform server stand-in, started once per Robolectric sandbox
 * before the SDK's Retrofit client is built, and a wait that runs the main looper as a phone would.
 */
public final class TestHost {

    /**
     * Null between closePort and the next server() call.
     */
    private static PlatformServer server;
    /**
     * Zero until the first server starts; every later start reuses this port, since the SDK's
     * client is built only once.
     */
    private static int port;

    public static synchronized PlatformServer server() {
        if (server == null) {
            server = PlatformServer.start(port);
            // Read back from the URL because a start on port 0 picks a free port.
            port = URI.create(server.baseUrl()).getPort();
            System.setProperty("welbedex.api.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Closes the server's port until the next server() call opens it again. */
    public static synchronized void closePort() {
        // Starts a server first if none runs, so the port is known and there is always one to
        // stop.
        server();
        server.stop();
        server = null;
    }

    /**
     * Runs step while each request on the server's port gets the bare HTTP status, as from a
     * failing gateway, then serves the port again.
     */
    public static void answeringWith(int status, Runnable step) {
        // The port has to be free before the bare HTTP server can bind to it.
        closePort();
        HttpServer http;
        try {
            // Same address and port the SDK's client already uses; a backlog of 0 means the system
            // default.
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", ex -> {
            // A length of -1 sends no body, so the SDK sees only the status.
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        http.start();
        try {
            step.run();
        } finally {
            // In finally so a failing step doesn't leave the port answering errors for later
            // tests; stop(0) frees it at once.
            http.stop(0);
            server();
        }
    }

    /**
     * Forgets the SDK's state (its singletons and the shell's init flag), so that the next test's
     * Application starts it anew as a new process would.
     */
    public static void resetSdk() {
        try {
            // Each of these classes must keep a static field named instance, or every test fails
            // with AssertionError.
            for (Class<?> c : new Class<?>[]{WelbeDexUSDK.class, CXUUser.class, CXUPay.class, CXJSCallback.class}) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field initSuccess = WelbeDexUSDKListener.class.getDeclaredField("isInitSuccess");
            initSuccess.setAccessible(true);
            initSuccess.set(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The data that the page's callback callbackId got last, or null when it got none. */
    public static String callbackData(WebView webView, int callbackId) {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        String prefix = "CXJSBridge.invokeCallbackHandler(" + callbackId + ",";
        // Only the last script counts, so a callback followed by any other evaluation reads as
        // none.
        if (script == null || !script.startsWith(prefix)) {
            return null;
        }
        try {
            // E.g. CXJSBridge.invokeCallbackHandler(3,"{\"a\":1}") gives {"a":1}; the argument
            // must be a JSON string, or the cast fails.
            return (String) new JSONTokener(script.substring(prefix.length(), script.length() - 1)).nextValue();
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    public static void waitFor(BooleanSupplier condition) {
        // Ten seconds in all for the condition, counted from the call.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs tasks posted to the main thread, where network callbacks land; the sleep gives
            // background threads time.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private TestHost() {
    }
}
