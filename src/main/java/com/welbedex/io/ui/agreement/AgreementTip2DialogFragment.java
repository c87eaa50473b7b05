/*
 * Reminder dialog shown when the player declines in the agreement detail dialog; it takes no
 * arguments and its only button dismisses it. It is not cancelable, and closing it does nothing
 * else, so the detail dialog beneath stays open and the player returns to it.
 */
package com.welbedex.io.ui.agreement;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welbedex.io.R;
import com.welbedex.io.ui.BaseDialogFragment;

/**
 * 描述:游戏隐私协议，不同意提醒弹窗
 */

public class AgreementTip2DialogFragment extends BaseDialogFragment {

    /**
     * TAG
     */
    private static final String TAG = "AgreementTip2";

    /**
     * 弹出该对话框
     *
     * @param activity activity
     */
    public static void show(Activity activity) {
        // Dismissing any instance under TAG first means a repeated decline replaces the reminder
        // instead of stacking a second copy.
        FragmentManager fm = activity.getFragmentManager();
        AgreementTip2DialogFragment df = (AgreementTip2DialogFragment) fm
                .findFragmentByTag(TAG);
        if (df != null) {
            df.dismiss();
        }

        df = new AgreementTip2DialogFragment();
        df.show(fm, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setCancelable(false);

        View view = inflater.inflate(R.layout.cx_agreement_tip_2_dialog,
                container);

        Button closeButton = view.findViewById(R.id.close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementTip2DialogFragment.this.dismiss();
            }
        });

        return view;
    }
}
