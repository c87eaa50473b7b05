/*
 * Request parameters for accepting the game's privacy agreement; they add only the agree flag to
 * the context, game key and token fields inherited from TokenParams.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

/**
 * 同意游戏隐私协议请求参数
 */
public class AgreeAgreementParams extends TokenParams {
    //是否同意
    private boolean agree_agreement;

    public AgreeAgreementParams(Context context, String gameKey) {
        super(context, gameKey);
    }

    public void setAgreeAgreement(boolean agreeAgreement) {
        this.agree_agreement = agreeAgreement;
    }
}
