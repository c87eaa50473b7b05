/*
 * Declares the SDK's HTTP endpoints for Retrofit. Every method is a POST whose path is resolved
 * against the base URL from ServiceGenerator. The parameter object is serialized by Gson as the
 * JSON body, and the reply is parsed into the declared result type. ActionCenter wraps most of
 * these methods with callbacks, and doUniversal takes its path at call time.
 */
package com.welbedex.io;

import com.welbedex.io.data.remote.req.AgreeAgreementParams;
import com.welbedex.io.data.remote.req.CheckUpdateParams;
import com.welbedex.io.data.remote.req.GetBillboardsParams;
import com.welbedex.io.data.remote.req.InitParams;
import com.welbedex.io.data.remote.req.LogoutParams;
import com.welbedex.io.data.remote.req.PaymentCheckParams;
import com.welbedex.io.data.remote.req.PaymentParams;
import com.welbedex.io.data.remote.req.ReportRoleEventParams;
import com.welbedex.io.data.remote.req.ThirdLoginParams;
import com.welbedex.io.data.remote.req.TokenParams;
import com.welbedex.io.data.remote.res.CheckAgreementUpdatedResult;
import com.welbedex.io.data.remote.res.CheckUpdateResult;
import com.welbedex.io.data.remote.res.CommonResult;
import com.welbedex.io.data.remote.res.GetBillboardsResult;
import com.welbedex.io.data.remote.res.InitResult;
import com.welbedex.io.data.remote.res.LogoutResult;
import com.welbedex.io.data.remote.res.PaymentCheckResult;
import com.welbedex.io.data.remote.res.PreOrderResult;
import com.welbedex.io.data.remote.res.ReportRoleEventResult;
import com.welbedex.io.data.remote.res.ThirdLoginResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface WelbeDexService {

    /**
     * The paths have no leading slash, so they are appended to the base URL's path instead of
     * replacing it.
     */
    @POST("app/sdk/v1/init")
    Call<InitResult> doInit(@Body InitParams params);

    @POST("app/sdk/v1/third-login")
    Call<ThirdLoginResult> do3rdLogin(@Body ThirdLoginParams params);

    @POST("app/sdk/v1/logout")
    Call<LogoutResult> doLogout(@Body LogoutParams params);

    @POST("app/sdk/v1/is-agreement-update")
    Call<CheckAgreementUpdatedResult> doCheckAgreementUpdated(@Body TokenParams params);

    @POST("app/sdk/v1/agree-agreement")
    Call<CommonResult> doAgreeAgreement(@Body AgreeAgreementParams params);

    @POST("app/sdk/v1/pay/pay-info")
    Call<PreOrderResult> doGetPayInfo(@Body PaymentParams params);

    /**
     * Same endpoint as the overload above; each map entry is added as a URL query parameter, so an
     * entry k=v gives ?k=v.
     */
    @POST("app/sdk/v1/pay/pay-info")
    Call<PreOrderResult> doGetPayInfo(@Body PaymentParams params, @QueryMap Map<String, String> orderQuery);

    @POST("app/sdk/v1/pay/query")
    Call<PaymentCheckResult> doPaymentCheck(@Body PaymentCheckParams params);

    @POST("app/sdk/v1/role-change-event-report")
    Call<ReportRoleEventResult> doReportRoleEvent(@Body ReportRoleEventParams params);

    /**
     * Unlike the methods above, the update and billboard paths sit outside app/sdk/v1.
     */
    @POST("update/check")
    Call<CheckUpdateResult> doCheckUpdate(@Body CheckUpdateParams params);

    @POST("billboard/get")
    Call<GetBillboardsResult> doGetBillboards(@Body GetBillboardsParams params);

    @POST
    Call<CommonResult> doUniversal(@Url String path, @Body Object params);

}
