/*
 * Shows the version-update prompt. show() dismisses any dialog already shown under the same tag,
 * puts the force flag, tip and download URL into the arguments, attaches the callback and shows a
 * new fragment. onCreateView reads those arguments back to fill a reused agreement-tip layout. The
 * update button opens the URL and leaves the dialog up, while the later button (hidden when the
 * update is forced) dismisses it and calls onNext.
 */
package com.welbedex.io.ui.update;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welbedex.io.R;
import com.welbedex.io.ui.BaseDialogFragment;

/**
 * 描述:版本更新弹窗；强制更新时没有“稍后再说”按钮
 */

public class UpdateDialogFragment extends BaseDialogFragment {

    private static final String TAG = "UpdateDialog";
    /**
     * These argument keys are shared by show() and onCreateView, so both sides must use the same
     * names.
     */
    private static final String FORCE_KEY = "force";
    private static final String TIP_KEY = "tip";
    private static final String URL_KEY = "url";

    public interface Callback {
        void onNext();
    }

    /**
     * The callback is kept only on this object and not in the arguments, so it is null if the
     * fragment is created any other way; the click handler checks for that.
     */
    private Callback callback;

    public static void show(Activity activity, boolean isForce, String updateTip, String url, Callback callback) {
        FragmentManager fm = activity.getFragmentManager();
        // Looking up the fragment by TAG and dismissing it first means a second show() replaces
        // the visible prompt instead of stacking another one.
        UpdateDialogFragment fragment = (UpdateDialogFragment) fm.findFragmentByTag(TAG);
        if (fragment != null) {
            fragment.dismiss();
        }

        fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(FORCE_KEY, isForce);
        args.putString(TIP_KEY, updateTip);
        args.putString(URL_KEY, url);
        fragment.setArguments(args);
        fragment.callback = callback;
        fragment.show(fm, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back and outside taps do nothing, so the dialog closes only through the later button.
        // When that button is hidden by a forced update, the player cannot get past the dialog.
        setCancelable(false);
        Bundle arguments = getArguments();
        final String url = arguments.getString(URL_KEY);
        // Reuses the agreement tip layout; its title, message, cancel and positive views are
        // relabelled below for the update case.
        View view = inflater.inflate(R.layout.cx_agreement_tip_1_dialog, container);

        TextView titleTv = view.findViewById(R.id.title);
        titleTv.setText(R.string.cx_update_title);
        TextView messageTv = view.findViewById(R.id.message);
        messageTv.setText(arguments.getString(TIP_KEY));

        Button laterBtn = view.findViewById(R.id.cancel);
        laterBtn.setText(R.string.cx_update_later_btn);
        // With force set, the later button is GONE, so the listener set on it below can never
        // fire.
        if (arguments.getBoolean(FORCE_KEY)) {
            laterBtn.setVisibility(View.GONE);
        }
        laterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onNext();
                }
            }
        });

        // 打开下载地址，弹窗留着，直到玩家装好新版本
        Button updateBtn = view.findViewById(R.id.positive);
        updateBtn.setText(R.string.cx_update_btn);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A null URL, or one that no installed app can open, throws here; the error is
                    // logged and the dialog stays open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    Log.e(TAG, "onClick: can't open " + url, e);
                }
            }
        });
        return view;
    }
}
