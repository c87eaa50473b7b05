/*
 * Shows a non-cancelable dialog that loads the privacy document from a URL passed in the
 * arguments. The callback is held in a static field that each show call replaces. Cancel opens the
 * second tip dialog on top and leaves this one open. OK dismisses this dialog first and then
 * reports agreement through onAgreed.
 */
package com.welbedex.io.ui.privacy;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.welbedex.io.R;
import com.welbedex.io.ui.BaseDialogFragment;

public class PrivacyDetailDialogFragment extends BaseDialogFragment {

    /**
     * Package-visible so that the first tip dialog can find and dismiss this dialog before showing
     * itself.
     */
    static final String TAG = "PrivacyDetail";
    private static final String URL_KEY = "url";
    /**
     * Static and shared by every instance; the latest show call wins.
     */
    private static Callback mCallback;

    public static void show(Activity activity, String url, Callback callback) {
        FragmentManager fm = activity.getFragmentManager();
        PrivacyDetailDialogFragment fragment = (PrivacyDetailDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
        }

        fragment = new PrivacyDetailDialogFragment();
        mCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, url);
        fragment.setArguments(bundle);
        fragment.show(fm, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);
        String url = getArguments().getString(URL_KEY);
        View dialogView = inflater.inflate(R.layout.cx_agreement_detail_dialog, container);

        TextView titleTv = dialogView.findViewById(R.id.title);
        titleTv.setText(R.string.cx_privacy_title);

        Button cancelBtn = dialogView.findViewById(R.id.cancel);
        Button okBtn = dialogView.findViewById(R.id.positive);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog stays open underneath, so closing the tip returns the user to the
                // document.
                PrivacyTip2DialogFragment.show(PrivacyDetailDialogFragment.this.getActivity());
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyDetailDialogFragment.this.dismiss();
                if (mCallback != null) {
                    // Called after dismiss, and skipped when show was given a null callback.
                    mCallback.onAgreed();
                }
            }
        });

        WebView contentWb = dialogView.findViewById(R.id.content_wb);
        contentWb.loadUrl(url);
        return dialogView;
    }
}
