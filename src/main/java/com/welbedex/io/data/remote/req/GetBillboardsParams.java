/*
 * Billboard request parameters: the common device fields plus a token, a timing and an age flag,
 * each set after construction; age stays false and the others stay null until set.
 */
package com.welbedex.io.data.remote.req;

import android.content.Context;

/**
 * 获取公告请求参数
 */
public class GetBillboardsParams extends CommonParams {
    private String token;
    //公告播放时机 login:登录，logout:退出，tick:定时
    private String timing;
    //公告接收用户包含成年公告
    private boolean age;

    public GetBillboardsParams(Context context, String gameKey) {
        super(context, gameKey);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTiming(String timing) {
        this.timing = timing;
    }

    public void setAge(boolean willShowAgeBillboards) {
        this.age = willShowAgeBillboards;
    }
}
