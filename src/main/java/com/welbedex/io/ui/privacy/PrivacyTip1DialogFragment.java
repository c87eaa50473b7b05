/*
 * Shows the first non-cancelable privacy prompt, with a fixed title and message. Before it
 * appears, any open privacy detail dialog and any earlier prompt are dismissed, so the prompt
 * replaces them. OK dismisses the prompt and calls onAgreed. The cancel button instead opens the
 * detail dialog for the same URL, passing the same callback, so agreeing there reaches the same
 * listener.
 */
package com.welbedex.io.ui.privacy;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welbedex.io.R;
import com.welbedex.io.ui.BaseDialogFragment;

public class PrivacyTip1DialogFragment extends BaseDialogFragment {

    static final String TAG = "PrivacyTip1";
    private static final String URL_KEY = "url";
    private static Callback mCallback;

    public static void show(Activity activity, String url, Callback callback) {
        FragmentManager fm = activity.getFragmentManager();
        // Looks the detail dialog up by its tag and closes it, so the detail and this prompt are
        // not both open after this call.
        PrivacyDetailDialogFragment privacyDetailDialogFragment = (PrivacyDetailDialogFragment) fm.findFragmentByTag(PrivacyDetailDialogFragment.TAG);
        if (privacyDetailDialogFragment != null) {
            privacyDetailDialogFragment.dismiss();
        }

        PrivacyTip1DialogFragment fragment = (PrivacyTip1DialogFragment) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
        }

        fragment = new PrivacyTip1DialogFragment();
        // Static and shared by every instance; it is also handed to the detail dialog on cancel.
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
        View dialogView = inflater.inflate(R.layout.cx_agreement_tip_1_dialog, container);

        TextView titleTv = dialogView.findViewById(R.id.title);
        titleTv.setText(R.string.cx_privacy_title);

        TextView messageTv = dialogView.findViewById(R.id.message);
        messageTv.setText(R.string.cx_privacy_tip_message);

        Button cancelBtn = dialogView.findViewById(R.id.cancel);
        Button okBtn = dialogView.findViewById(R.id.positive);

        cancelBtn.setText(R.string.cx_privacy_tip_cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail dialog is shown before this prompt is dismissed; its show does not
                // look up this prompt's tag, so the order does not matter to it.
                PrivacyDetailDialogFragment.show(PrivacyTip1DialogFragment.this.getActivity(), url, mCallback);
                PrivacyTip1DialogFragment.this.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before onAgreed runs, matching the OK handler of the detail dialog.
                PrivacyTip1DialogFragment.this.dismiss();
                if (mCallback != null) {
                    mCallback.onAgreed();
                }
            }
        });
        return dialogView;
    }
}
