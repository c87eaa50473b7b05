package com.welbedex.io.data.remote.req;

import android.content.Context;

/**
 * Logout request; the token set on it is the one that ends.
 */
public class LogoutParams extends TokenParams {
    /**
     * Adds no fields of its own; everything comes from TokenParams and CommonParams.
     */
    public LogoutParams(Context context, String gameKey) {
        super(context, gameKey);
    }
}
