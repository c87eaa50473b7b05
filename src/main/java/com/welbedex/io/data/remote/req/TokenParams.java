package com.welbedex.io.data.remote.req;

import android.content.Context;

/**
 * Common fields plus the player's login token.
 */
public class TokenParams extends CommonParams {
    /**
     * Stays null until setToken is called.
     */
    private String token;

    public TokenParams(Context context, String gameKey) {
        super(context, gameKey);
    }

    public void setToken(String token) {
        this.token = token;
    }
}
