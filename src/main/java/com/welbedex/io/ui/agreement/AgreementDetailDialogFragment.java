/*
 * Non-cancelable dialog that shows the game privacy agreement page in a WebView and lets the
 * player accept it. show() packs the url, game key and token into the fragment arguments, and
 * onCreateView reads them back to load the page and build the accept request. Accepting sends an
 * agree request through ActionCenter and closes the dialog. Declining opens the not-agreed
 * reminder on top while this dialog stays open, so the player is back here after closing the
 * reminder.
 */
package com.welbedex.io.ui.agreement;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.R;
import com.welbedex.io.data.remote.req.AgreeAgreementParams;
import com.welbedex.io.ui.BaseDialogFragment;

/**
 * 描述:游戏隐私协议，详情弹窗
 */

public class AgreementDetailDialogFragment extends BaseDialogFragment {

    /**
     * TAG
     */
    private static final String TAG = "AgreementDetail";

    /**
     * URL的键
     */
    private static final String URL_KEY = "url";

    /**
     * 游戏Key的键
     */
    private static final String GAME_KEY = "gameKey";

    /**
     * 玩家登录凭证的键
     */
    private static final String TOKEN_KEY = "token";

    /**
     * 游戏Key
     */
    private String gameKey;

    /**
     * 玩家登录凭证
     */
    private String token;

    /**
     * 弹出该对话框
     *
     * @param activity activity
     * @param url url
     * @param gameKey gameKey
     * @param token token
     */
    public static void show(Activity activity, String url, String gameKey,
                            String token) {
        // Dismissing any instance already registered under TAG means a repeated call replaces the
        // earlier dialog instead of stacking a second copy.
        FragmentManager fm = activity.getFragmentManager();
        AgreementDetailDialogFragment df = (AgreementDetailDialogFragment) fm
                .findFragmentByTag(TAG);
        if (df != null) {
            df.dismiss();
        }

        df = new AgreementDetailDialogFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(GAME_KEY, gameKey);
        args.putString(TOKEN_KEY, token);
        df.setArguments(args);
        df.show(fm, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Back press and outside touches cannot close this dialog; the player has to use one of
        // its buttons.
        setCancelable(false);

        Bundle arguments = getArguments();
        String url = arguments.getString(URL_KEY);
        gameKey = arguments.getString(GAME_KEY);
        token = arguments.getString(TOKEN_KEY);

        View view = inflater.inflate(R.layout.cx_agreement_detail_dialog,
                container);

        WebView contentWb = view.findViewById(R.id.content_wb);
        Button cancelButton = view.findViewById(R.id.cancel);
        Button positiveButton = view.findViewById(R.id.positive);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementTip2DialogFragment.show(getActivity());
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is passed, so the result of the request is not observed here,
                // and the dialog closes right after sending it.
                AgreeAgreementParams params = new AgreeAgreementParams(getActivity(), gameKey);
                params.setToken(token);
                params.setAgreeAgreement(true);
                ActionCenter.toAgreeAgreement(params, null);
                // 关闭当前弹窗
                AgreementDetailDialogFragment.this.dismiss();
            }
        });

        // 加载协议页面
        WebSettings settings = contentWb.getSettings();
        // LOAD_NO_CACHE makes the WebView skip its cache and fetch the page from the network, so
        // an updated agreement is shown instead of a stored copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        contentWb.loadUrl(url);

        return view;
    }
}
