/*
 * Shows a non-cancelable billboard dialog with a title, an HTML body and an OK button, tinting the
 * title and the button with the billboard's theme color. The static show method replaces any
 * dialog under the same tag and keeps the callback in a static field. After the page loads, the
 * WebView measures its own content height with JavaScript and shrinks itself to that height,
 * capped at 200dp in landscape or 300dp in portrait. The callback fires on dismiss only if OK was
 * pressed, so a dialog replaced by a later show call does not fire it.
 */
package com.welbedex.io.ui.billboard;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.welbedex.io.R;
import com.welbedex.io.data.model.BillboardEntity;
import com.welbedex.io.ui.BaseDialogFragment;
import com.welbedex.io.util.DensityUtil;

public class BillboardDialogFragment extends BaseDialogFragment {

    /**
     * Serves both as the fragment-manager tag that show looks up and as the log tag.
     */
    private static final String TAG = "BillboardDialog";
    private static final String BILLBOARD_TO_SHOW = "BILLBOARD_TO_SHOW";

    /**
     * Height cap in pixels, set in onCreateView before the page is loaded and read later in the
     * onPageFinished height callback.
     */
    private int maxContentHeight;

    public interface Callback {
        void onNext(Activity activity);
    }

    /** Static, so that a dialog the system recreates still leads on. */
    private static Callback callback;
    /** The activity the OK button was clicked in; null while the dialog is only hidden. */
    private Activity clickedIn;

    /**
     * Writes the static field, so calling it on any instance changes the callback for every
     * instance.
     */
    public void setCallback(Callback callback) {
        BillboardDialogFragment.callback = callback;
    }

    public static void show(Activity activity, BillboardEntity billboardToShow, Callback callback) {
        FragmentManager fm = activity.getFragmentManager();
        // Dismisses a billboard still on screen first, so at most one is shown under this tag.
        BillboardDialogFragment fragment = (BillboardDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
        }

        fragment = new BillboardDialogFragment();
        Bundle argument = new Bundle();
        argument.putParcelable(BILLBOARD_TO_SHOW, billboardToShow);
        fragment.setArguments(argument);
        // The callback must be stored before show, because onDismiss of the new dialog reads it.
        fragment.setCallback(callback);
        fragment.show(fm, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back and outside touches cannot close the dialog; dismissal comes from the OK button or
        // from show replacing it.
        setCancelable(false);
        View billboardView = inflater.inflate(R.layout.cx_billboard_dialog, container);
        BillboardEntity billboard = getArguments().getParcelable(BILLBOARD_TO_SHOW);
        // Color.parseColor throws IllegalArgumentException if the theme string is not a color it
        // accepts, such as "#FF5722".
        int primaryColor = Color.parseColor(billboard.getTheme());
        if (isLandscape(getDialog().getWindow())) {
            maxContentHeight = DensityUtil.dip2px(getActivity(), 200);
        } else {
            maxContentHeight = DensityUtil.dip2px(getActivity(), 300);
        }
        Log.d(TAG, "onCreateView: maxContentHeight: " + maxContentHeight);

        TextView titleTv = billboardView.findViewById(R.id.title);
        titleTv.setText(billboard.getTitle());
        // The cast assumes the layout gives the title a shape (GradientDrawable) background;
        // setColor recolors that drawable in place.
        GradientDrawable titleDrawable = (GradientDrawable) titleTv.getBackground();
        titleDrawable.setColor(primaryColor);

        WebView contentWv = billboardView.findViewById(R.id.content_wb);
        settingWebView(contentWv);
        contentWv.loadDataWithBaseURL("about:blank", billboard.getHtmlContent(), "text/html", "utf-8", null);

        Button btn = billboardView.findViewById(R.id.ok_btn);
        GradientDrawable btnDrawable = (GradientDrawable) btn.getBackground();
        btnDrawable.setColor(primaryColor);
        btn.setOnClickListener(v -> {
            // The activity is captured before dismiss() because onDismiss uses a non-null
            // clickedIn to decide whether to call onNext.
            clickedIn = getActivity();
            dismiss();
        });
        return billboardView;
    }

    private void settingWebView(WebView wv) {
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The result string is the JSON-encoded number, for example "640", which parseInt
                // then reads.
                view.evaluateJavascript("javascript:document.body.scrollHeight", s -> {
                    int height = Integer.parseInt(s);
                    // Treats the CSS pixel height as dp: at density 2, 640 becomes 1280, plus 5
                    // gives 1285, and in portrait the cap of 600 (300dp) wins.
                    height = DensityUtil.dip2px(getActivity(), height);
                    height += 5;
                    Log.d(TAG, "WebView height: " + height);
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = Math.min(height, maxContentHeight);

                    Log.d(TAG, "set content height: " + layoutParams.height);
                    view.setLayoutParams(layoutParams);
                });
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dismissal without an OK click leaves clickedIn null, so the chain does not move on.
        if (clickedIn != null && callback != null) {
            callback.onNext(clickedIn);
        }
    }
}
