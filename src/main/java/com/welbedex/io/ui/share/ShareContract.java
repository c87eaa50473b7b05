/*
 * Defines the view and presenter roles of the payment screen: the presenter reports the outcome
 * through one of three view methods, and the view sends it back presses and result URLs.
 */
package com.welbedex.io.ui.share;

import android.content.Context;

import com.welbedex.io.data.model.Order;

public interface ShareContract {

    interface View {
        void finishPayment(Order order);

        void cancelPayment(Order order);

        void unknownPayment(Order order);

        void showToast(String msg);

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        String getGameKey();

        void notifyPayResult(int status, String orderId);

        void notifyBackPressed(Context context);
    }

}
