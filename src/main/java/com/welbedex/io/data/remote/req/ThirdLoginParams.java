/*
 * Third-party login request: the common fields plus a channel number fixed at construction, and a
 * channel user id and token that stay null until their setters run.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

public class ThirdLoginParams extends CommonParams {
    private String channel_uid;
    private int channel;
    private String channel_token;

    public ThirdLoginParams(Context context, String game_key, int channel) {
        super(context, game_key);
        this.channel = channel;
    }

    public void setChannelUid(String channelUid) {
        this.channel_uid = channelUid;
    }

    public void setChannelToken(String channelToken) {
        this.channel_token = channelToken;
    }
}
