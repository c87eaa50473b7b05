/*
 * Wraps the system clipboard. setCopy stores plain text right away. getCopy reads on the UI thread
 * and hands the text to a listener, so the text arrives after getCopy returns unless getCopy is
 * called on the UI thread, where runOnUiThread runs the read immediately.
 */
package com.welbedex.shell.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 系统剪贴板
 */
public class CXClipboardUtil {

    public interface ClipboardReadyListener {
        void onClipboardReady(String readTxt);
    }

    public static void setCopy(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; the pasted content is the text argument.
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Android lets only the app in the foreground read the clipboard, so it is read on the UI
     * thread; an empty clipboard gives "".
     */
    public static void getCopy(final Activity activity, final ClipboardReadyListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = cm.getPrimaryClip();
                String text = "";
                if (clip != null && clip.getItemCount() > 0) {
                    // coerceToText turns a non-text item, such as a URI or an intent, into text,
                    // so the listener always gets a String.
                    text = clip.getItemAt(0).coerceToText(activity).toString();
                }
                listener.onClipboardReady(text);
            }
        });
    }

    private CXClipboardUtil() {
    }
}
