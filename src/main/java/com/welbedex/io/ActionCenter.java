/*
 * Turns each WelbeDexService endpoint into an asynchronous request whose outcome arrives through
 * ResultCallback. Every wrapper builds a fresh Call on the shared static client, enqueues it, and
 * handles Retrofit's two outcomes the same way. Any HTTP response, whether its status is success
 * or error, goes to onSuccess with response.body(). A transport or processing failure is logged
 * and reported to onFailure with one fixed message. Both paths are skipped when the callback is
 * null or the call was canceled. Callbacks run on the callback executor that ServiceGenerator
 * configures, and no per-request state is kept here.
 */
package com.welbedex.io;

import android.util.Log;

import com.welbedex.io.data.remote.req.AgreeAgreementParams;
import com.welbedex.io.data.remote.req.CheckUpdateParams;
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
import com.welbedex.io.data.remote.res.InitResult;
import com.welbedex.io.data.remote.res.LogoutResult;
import com.welbedex.io.data.remote.res.PaymentCheckResult;
import com.welbedex.io.data.remote.res.PreOrderResult;
import com.welbedex.io.data.remote.res.ReportRoleEventResult;
import com.welbedex.io.data.remote.res.ThirdLoginResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求动作中心
 */
public final class ActionCenter {

    /**
     * Shared Retrofit proxy for WelbeDexService, built once at class load; callers may issue calls
     * on it directly without the wrappers below.
     */
    public static WelbeDexService getClient() {
        // Returns the same instance every time, because it is created in the static field
        // initializer; the first use of this class therefore also builds ServiceGenerator's
        // Retrofit.
        return client;
    }

    /**
     * Posts InitParams to the init endpoint and returns before the request completes, so the
     * caller learns the outcome only through callback.
     */
    public static void toInit(InitParams params, final ResultCallback<InitResult> callback) {
        // A Retrofit Call can run only once, so a new one is built on every invocation rather than
        // kept.
        Call<InitResult> call = client.doInit(params);
        call.enqueue(new Callback<InitResult>() {
            @Override
            public void onResponse(Call<InitResult> call, Response<InitResult> response) {
                // response.body() is null for a non-2xx status or an empty body, so onSuccess may
                // receive null and callers must check it, as CXIOCenter.checkUpdate does.
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<InitResult> call, Throwable t) {
                // The throwable is only logged; the callback gets a fixed message string, so the
                // cause of the failure is not passed on.
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });
    }

    /**
     * Same mapping as toInit for the third-party login request; with a null callback the request
     * still runs but reports to no one.
     */
    public static void to3rdLogin(ThirdLoginParams params, final ResultCallback<ThirdLoginResult> callback) {
        Call<ThirdLoginResult> call = client.do3rdLogin(params);
        call.enqueue(new Callback<ThirdLoginResult>() {
            @Override
            public void onResponse(Call<ThirdLoginResult> call, Response<ThirdLoginResult> response) {
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ThirdLoginResult> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });
    }

    /**
     * Sends LogoutParams; on an error status the callback still gets onSuccess, with a null
     * LogoutResult.
     */
    public static void toLogout(LogoutParams params, final ResultCallback<LogoutResult> callback) {
        Call<LogoutResult> call = client.doLogout(params);
        call.enqueue(new Callback<LogoutResult>() {
            @Override
            public void onResponse(Call<LogoutResult> call, Response<LogoutResult> response) {
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<LogoutResult> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });
    }

    /**
     * Sends only a TokenParams body, and the answer arrives typed as CheckAgreementUpdatedResult.
     */
    public static void toCheckAgreementUpdated(TokenParams params, final ResultCallback<CheckAgreementUpdatedResult> callback) {
        Call<CheckAgreementUpdatedResult> call = client.doCheckAgreementUpdated(params);
        call.enqueue(new Callback<CheckAgreementUpdatedResult>() {
            @Override
            public void onResponse(Call<CheckAgreementUpdatedResult> call, Response<CheckAgreementUpdatedResult> response) {
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CheckAgreementUpdatedResult> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });
    }

    /**
     * Replies with the base CommonResult type, so the callback sees only the fields CommonResult
     * declares.
     */
    public static void toAgreeAgreement(AgreeAgreementParams params, final ResultCallback<CommonResult> callback) {
        Call<CommonResult> call = client.doAgreeAgreement(params);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });
    }

    /**
     * Requests payment info with the body alone; the overload below posts to the same endpoint and
     * adds query parameters.
     */
    public static void toGetPayInfo(
            final PaymentParams params,
            final ResultCallback<PreOrderResult> callback) {

        Call<PreOrderResult> call = client.doGetPayInfo(params);
        call.enqueue(new Callback<PreOrderResult>() {
            @Override
            public void onResponse(Call<PreOrderResult> call, Response<PreOrderResult> response) {
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<PreOrderResult> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });
    }

    /**
     * Lets the caller attach extra query parameters to the same pay-info request; the map is
     * passed straight to the service method.
     */
    public static void toGetPayInfo(
            final PaymentParams params,
            Map<String, String> orderQuery,
            final ResultCallback<PreOrderResult> callback) {

        Call<PreOrderResult> call = client.doGetPayInfo(params, orderQuery);
        call.enqueue(new Callback<PreOrderResult>() {
            @Override
            public void onResponse(Call<PreOrderResult> call, Response<PreOrderResult> response) {
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<PreOrderResult> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });

    }

    /**
     * Nothing here retries: a failed payment query is reported once and the request is not sent
     * again.
     */
    public static void toCheckPayment(PaymentCheckParams params, final ResultCallback<PaymentCheckResult> callback) {
        Call<PaymentCheckResult> call = client.doPaymentCheck(params);
        call.enqueue(new Callback<PaymentCheckResult>() {
            @Override
            public void onResponse(Call<PaymentCheckResult> call, Response<PaymentCheckResult> response) {
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<PaymentCheckResult> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });
    }

    /**
     * Posts the role-change event report and passes ReportRoleEventResult back through the same
     * success and failure mapping.
     */
    public static void toReportRoleEvent(ReportRoleEventParams params, final ResultCallback<ReportRoleEventResult> callback) {
        Call<ReportRoleEventResult> call = client.doReportRoleEvent(params);
        call.enqueue(new Callback<ReportRoleEventResult>() {
            @Override
            public void onResponse(Call<ReportRoleEventResult> call, Response<ReportRoleEventResult> response) {
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ReportRoleEventResult> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });
    }

    /**
     * Called by CXIOCenter.checkUpdate, which builds the CheckUpdateParams from the app's version
     * code and release-time meta-data.
     */
    public static void toCheckUpdate(CheckUpdateParams params, final ResultCallback<CheckUpdateResult> callback) {
        Call<CheckUpdateResult> call = client.doCheckUpdate(params);
        call.enqueue(new Callback<CheckUpdateResult>() {
            @Override
            public void onResponse(Call<CheckUpdateResult> call, Response<CheckUpdateResult> response) {
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CheckUpdateResult> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });
    }

    /**
     * Posts any object as the JSON body to a path chosen at call time. The reply is always parsed
     * as CommonResult, so fields it does not declare are dropped.
     */
    public static void toUniversal(String path, Object params, final ResultCallback<CommonResult> callback) {
        Call<CommonResult> call = client.doUniversal(path, params);
        call.enqueue(new Callback<CommonResult>() {
            @Override
            public void onResponse(Call<CommonResult> call, Response<CommonResult> response) {
                if (!call.isCanceled() && callback != null)
                    callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<CommonResult> call, Throwable t) {
                Log.e(TAG, "onFailure: ", t);
                if (!call.isCanceled() && callback != null)
                    callback.onFailure("网络连接失败");
            }
        });
    }

    /**
     * Private constructor; the class only holds static methods.
     */
    private ActionCenter() {
    }

    /**
     * The bound to CommonResult lets each wrapper hand over its own result type. onSuccess carries
     * the raw body, which can be null, and onFailure carries a fixed message string.
     */
    public interface ResultCallback<T extends CommonResult> {

        void onSuccess(T result);

        void onFailure(String message);
    }

    private static final String TAG = "ActionCenter";

    /**
     * Built once when ActionCenter is first initialized; if ServiceGenerator's setup throws, class
     * initialization fails and later uses of ActionCenter throw NoClassDefFoundError.
     */
    private static final WelbeDexService client = ServiceGenerator.createService(WelbeDexService.class);

}
