/*
 * Initialisation request that carries only the common device and app fields.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class InitParams extends CommonParams {
    public InitParams(Context context, String gameKey) {
        super(context, gameKey);
    }
}
