/*
 * Drives the payment page: it launches ShareActivity for a result, is attached to it through
 * setup, and decides how the activity finishes. Both a result URL and a back press lead to a
 * server payment check for the current order id. The server state then picks finish (2), cancel
 * (1) or unknown (0). A null result, a non-success response code or a network failure also ends as
 * unknown, with a toast.
 */
package com.welbedex.io.ui.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welbedex.io.ActionCenter;
import com.welbedex.io.IOConstant;
import com.welbedex.io.data.model.Order;
import com.welbedex.io.data.remote.req.PaymentCheckParams;
import com.welbedex.io.data.remote.res.PaymentCheckResult;

public class SharePresenter implements ShareContract.Presenter {

    public static final String EXTRA_GAME_KEY = "GAME_KEY";
    public static final String EXTRA_ORDER = "ORDER";
    public static final String EXTRA_URL = "URL";

    /**
     * Values match the state field returned by the payment check; processPayResult switches on
     * them.
     */
    private static final int RESULT_UNKNOWN = 0;
    private static final int RESULT_FAILURE = 1;
    private static final int RESULT_SUCCESS = 2;

    /**
     * The caller compares this to the request code in onActivityResult to pick out this screen's
     * result.
     */
    public static final int REQUEST_CODE = 8;

    private final String mGameKey;
    private final Order mOrder;
    private final ShareContract.View mPaymentView;

    public static void startForResult(Activity context, String gameKey, Order order, String url) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_GAME_KEY, gameKey);
        intent.putExtra(EXTRA_ORDER, order);
        intent.putExtra(EXTRA_URL, url);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void setup(ShareContract.View view, String gameKey, Order order) {
        // Calls back into the view, so the view holds the presenter and the presenter holds the
        // view.
        view.setPresenter(new SharePresenter(view, gameKey, order));
    }

    private SharePresenter(ShareContract.View view,
                           String gameKey,
                           Order order) {
        mPaymentView = view;
        mGameKey = gameKey;
        mOrder = order;
    }

    @Override
    public String getGameKey() {
        return mGameKey;
    }

    @Override
    public void notifyPayResult(int status, String orderId) {
        mOrder.setOrderId(orderId);
        if (mPaymentView instanceof Context) {
            notifyBackPressed((Context) mPaymentView);
        } else {
            processPayResult(RESULT_UNKNOWN);
        }
    }

    @Override
    public void notifyBackPressed(Context context) {
        PaymentCheckParams params = new PaymentCheckParams(context, mGameKey);
        // Sends the order id currently on the order, which may have been set by notifyPayResult.
        params.setOrderId(mOrder.getOrderId());
        ActionCenter.toCheckPayment(params, new ActionCenter.ResultCallback<PaymentCheckResult>() {
            @Override
            public void onSuccess(PaymentCheckResult result) {
                if (result == null) {
                    // A null result is handled the same way as a network failure.
                    onFailure("返回结果错误");
                    return;
                }
                if (result.getCode() == IOConstant.RESPONSE_CODE_SUCCESS) {
                    int state = result.getState();
                    processPayResult(state);
                } else {
                    String message = result.getMessage();
                    mPaymentView.showToast(message);
                    processPayResult(RESULT_UNKNOWN);
                }
            }

            @Override
            public void onFailure(String message) {
                mPaymentView.showToast("网络错误");
                processPayResult(RESULT_UNKNOWN);
            }
        });
    }

    private void processPayResult(int status) {
        // Any state other than 0, 1 or 2 matches no case, so no view method is called and the
        // activity stays open.
        switch (status) {
            case RESULT_UNKNOWN: {
                mPaymentView.unknownPayment(mOrder);
            }
            break;
            case RESULT_FAILURE: {
                mPaymentView.cancelPayment(mOrder);
            }
            break;
            case RESULT_SUCCESS: {
                mPaymentView.finishPayment(mOrder);
            }
            break;
        }
    }
}
