/*
 * Shows a non-cancelable privacy tip that has only a message and a close button, needs no
 * arguments, and replaces any copy already shown under its tag. The detail dialog opens it from
 * its cancel button.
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

public class PrivacyTip2DialogFragment extends BaseDialogFragment {

    static final String TAG = "PrivacyTip2";

    public static void show(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        PrivacyTip2DialogFragment fragment = (PrivacyTip2DialogFragment) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
        }

        fragment = new PrivacyTip2DialogFragment();
        fragment.show(fm, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The close button is the only way to dismiss this dialog.
        setCancelable(false);
        View dialogView = inflater.inflate(R.layout.cx_agreement_tip_2_dialog, container);

        TextView messageTv = dialogView.findViewById(R.id.message);
        messageTv.setText(R.string.cx_privacy_tip_c_message);

        Button closeBtn = dialogView.findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only this tip closes; the dialog beneath it stays.
               PrivacyTip2DialogFragment.this.dismiss();
            }
        });
        return dialogView;
    }
}
