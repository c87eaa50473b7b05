/*
 * Carries a single order id between screens as a Parcelable. writeToParcel writes the id, the
 * private Parcel constructor reads it back, and CREATOR is what Android uses to rebuild the object
 * from an Intent.
 */
package com.welbedex.io.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order that the payment page works on; it travels to ShareActivity and back in Intents.
 */
public class Order implements Parcelable {

    //订单号
    private String orderId;

    public Order() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are read back in the order they are written, so a new field must be added here
        // and in the Parcel constructor in the same position.
        dest.writeString(this.orderId);
    }

    private Order(Parcel in) {
        this.orderId = in.readString();
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
