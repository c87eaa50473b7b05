package com.welbedex.io.data.remote.res;

/**
 * 描述:退出登录接口的返回值，只有公共部分
 */

public class LogoutResult extends CommonResult {
}
