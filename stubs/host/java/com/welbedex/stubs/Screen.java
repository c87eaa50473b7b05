// Part of the host stand-in (Robolectric plays the phone): what a person does with the screen in the
// runners AppHost, IoExample and UsdkExample. It runs the main looper, keeps the stack of started
// activities (delivering results back as Android would), presses back, clicks a button by its text,
// sends a link to the payment page and writes a screenshot.
package com.welbedex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

final class Screen {

    private static final BufferedReader IN = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));

    private final Deque<Activity> activities = new ArrayDeque<>();
    private final Deque<ShadowActivity.IntentForResult> startedFor = new ArrayDeque<>();

    /** Starts the platform server stand-in, points the app at it and runs the runner's test, then exits. */
    static void start(Class<?> runner) {
        System.setProperty("welbedex.api.baseUrl", PlatformServer.start(0).baseUrl());
        Result result = JUnitCore.runClasses(runner);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    Screen(Activity first) {
        activities.push(first);
    }

    Activity top() {
        return activities.peek();
    }

    /** Runs the main looper until the condition holds or the time is up; then starts and ends activities. */
    boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            followActivities();
            sleep();
        }
        followActivities();
        return met;
    }

    private void followActivities() {
        Activity top = top();
        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        if (started != null) {
            // An intent with no component, such as a link, is only printed and no activity starts,
            // unlike Android, which resolves it to an app that handles it.
            if (started.intent.getComponent() == null) {
                System.out.println("opens: " + started.intent.getData());
                return;
            }
            try {
                Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName(), true,
                        Screen.class.getClassLoader()).asSubclass(Activity.class);
                // The new activity is created, started and resumed at once, and the activity
                // beneath it is never paused or stopped, unlike Android.
                activities.push(Robolectric.buildActivity(type, started.intent).setup().get());
                startedFor.push(started);
                System.out.println("activity: " + type.getSimpleName());
                WebView web = webView(top().getWindow().getDecorView());
                if (web != null) {
                    System.out.println("loads: " + shadowOf(web).getLastLoadedUrl());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        } else if (top.isFinishing() && activities.size() > 1) {
            // The finished activity is only dropped, never destroyed, and the one uncovered is not
            // resumed, unlike Android.
            activities.pop();
            ShadowActivity.IntentForResult by = startedFor.pop();
            System.out.println("finished: " + top.getClass().getSimpleName());
            if (by.requestCode >= 0) {
                shadowOf(top()).receiveResult(by.intent, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            }
        }
    }

    /** The first web view in the tree, or null. */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The player's next line; at the end of the input the runner ends. */
    static String readLine() throws IOException {
        String line = IN.readLine();
        if (line == null) {
            System.out.println("input ended");
            System.exit(0);
        }
        return line;
    }

    /** Plays one line of input: back | click <text> | page <url> | screenshot <file.png>; false for others. */
    boolean play(String line) throws IOException {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "back":
                back();
                return true;
            case "click":
                System.out.println(click(rest) ? "clicked: " + rest : "no button: " + rest);
                return true;
            case "page":
                WebView page = top().findViewById(com.welbedex.io.R.id.content_wb);
                if (page == null) {
                    System.out.println("no payment page");
                } else {
                    shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, rest);
                }
                return true;
            case "screenshot":
                runUntil(() -> false, 300);
                screenshot(rest);
                return true;
            default:
                return false;
        }
    }

    List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /** Back goes to the dialog on top, else to the activity. */
    void back() {
        List<Dialog> showing = dialogs();
        if (showing.isEmpty()) {
            top().onBackPressed();
        } else {
            showing.get(showing.size() - 1).onBackPressed();
        }
    }

    /** Clicks the shown view with that text in the dialog on top that has one, else in the activity. */
    boolean click(String text) {
        List<Dialog> showing = dialogs();
        for (int i = showing.size() - 1; i >= 0; i--) {
            if (click(showing.get(i).getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return click(top().getWindow().getDecorView(), text);
    }

    private static boolean click(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (click(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Draws the activity, then each shown dialog centred over a dimmed screen, into a PNG. */
    void screenshot(String file) throws IOException {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            View view = dialog.getWindow().getDecorView();
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            int save = canvas.save();
            canvas.translate((bitmap.getWidth() - view.getWidth()) / 2f, (bitmap.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restoreToCount(save);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
