// Stand-in for the device vendors' OAID SDK, which no package registry serves. The real one asks the
// phone maker's identifier service for the advertising id; a device without such a service, as this
// host is, answers "not supported", and so does this stand-in, on the calling thread.
package com.welbedex.stubs.oaid;

import android.content.Context;

public final class OaidSdk {

    public interface Listener {
        /**
         * @param supported whether the device has an identifier service
         * @param oaid      the id, or null when not supported
         */
        void onResult(boolean supported, String oaid);
    }

    public static void requestOaid(Context context, Listener listener) {
        listener.onResult(false, null);
    }

    private OaidSdk() {
    }
}
