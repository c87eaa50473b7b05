/*
 * First reminder dialog for the game privacy agreement, shown either for a first launch or after
 * the agreement changed. show() stores the type, url, game key and token as arguments.
 * onCreateView reads them, binds the views and wires the buttons, then picks the title and message
 * by type. Agreeing sends the agree request through ActionCenter and closes the dialog. The other
 * button hands the url, game key and token to AgreementDetailDialogFragment and closes this one,
 * so the flow continues in the detail dialog.
 */
package com.welbedex.io.ui.agreement;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.R;
import com.welbedex.io.data.remote.req.AgreeAgreementParams;
import com.welbedex.io.ui.BaseDialogFragment;

/**
 * 描述: 游戏隐私协议，提醒弹窗
 */

public class AgreementTip1DialogFragment extends BaseDialogFragment {

    /**
     * TAG
     */
    private static final String TAG = "AgreementTip1";

    /**
     * URL的键
     */
    private static final String URL_KEY = "url";

    /**
     * 标题类型的键
     */
    private static final String TYPE_KEY = "type";

    /**
     * 游戏Key的键
     */
    private static final String GAME_KEY = "gameKey";

    /**
     * 玩家登录凭证的键
     */
    private static final String TOKEN_KEY = "token";

    /**
     * 首次类型
     */
    public static final String TYPE_FIRST = "TYPE_FIRST";

    /**
     * 更新类型
     */
    public static final String TYPE_UPDATE = "TYPE_UPDATE";

    /**
     * URL
     */
    private String url;

    /**
     * 对话框标题
     */
    private TextView mTitleText;

    /**
     * 对话框内容
     */
    private TextView mContentText;

    /**
     * 对话框取消按钮
     */
    private Button mCancelBtn;

    /**
     * 对话框确认按钮
     */
    private Button mPositiveBtn;

    /**
     * 游戏隐私协议 类型
     */
    private String type;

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
     * @param type type
     * @param url url
     * @param gameKey gk
     * @param token token
     */
    public static void show(Activity activity, String type, String url, String gameKey, String token) {
        // An existing instance under TAG is dismissed before a new one is shown, so repeated calls
        // replace the dialog rather than stacking copies.
        FragmentManager fm = activity.getFragmentManager();
        AgreementTip1DialogFragment df = (AgreementTip1DialogFragment) fm
                .findFragmentByTag(TAG);
        if (df != null) {
            df.dismiss();
        }

        df = new AgreementTip1DialogFragment();
        Bundle args = new Bundle();
        args.putString(URL_KEY, url);
        args.putString(TYPE_KEY, type);
        args.putString(GAME_KEY, gameKey);
        args.putString(TOKEN_KEY, token);
        df.setArguments(args);
        df.show(fm, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Not cancelable, so the player leaves only through the agree button or the button that
        // opens the details.
        setCancelable(false);

        Bundle arguments = getArguments();
        url = arguments.getString(URL_KEY);
        type = arguments.getString(TYPE_KEY);
        gameKey = arguments.getString(GAME_KEY);
        token = arguments.getString(TOKEN_KEY);

        View view = inflater.inflate(R.layout.cx_agreement_tip_1_dialog,
                container);

        mTitleText = view.findViewById(R.id.title);
        mContentText = view.findViewById(R.id.message);
        mCancelBtn = view.findViewById(R.id.cancel);
        mPositiveBtn = view.findViewById(R.id.positive);

        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreeAgreementParams params = new AgreeAgreementParams(getActivity(), gameKey);
                params.setToken(token);
                params.setAgreeAgreement(true);
                ActionCenter.toAgreeAgreement(params, null);
                // 关闭当前弹窗
                AgreementTip1DialogFragment.this.dismiss();
            }
        });
        // This button opens the detail dialog with the same url, game key and token, then closes
        // this one. Declining here therefore leads to reading the full agreement rather than
        // ending the flow.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementDetailDialogFragment.show(getActivity(), url, gameKey, token);
                // 关闭当前弹窗
                AgreementTip1DialogFragment.this.dismiss();
            }
        });

        // 初始化界面
        switch (type) {
            // type must be non-null, because a switch on a null String throws
            // NullPointerException. A value other than TYPE_FIRST or TYPE_UPDATE hits default and
            // keeps the layout's own title and message. The switch has to run after the views are
            // bound, because initViewFirst and initViewUpdate write into mTitleText and
            // mContentText.
            case TYPE_FIRST:
                initViewFirst();
                break;
            case TYPE_UPDATE:
                initViewUpdate();
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * 初始化第一次游戏的提示
     */
    private void initViewFirst() {
        mTitleText.setText(R.string.cx_agreement_tip_a1_title);
        mContentText.setText(R.string.cx_agreement_tip_a1_message);
    }

    /**
     * 初始化游戏更新的提示
     */
    private void initViewUpdate() {
        mTitleText.setText(R.string.cx_agreement_tip_a2_title);
        mContentText.setText(R.string.cx_agreement_tip_a2_message);
    }
}
