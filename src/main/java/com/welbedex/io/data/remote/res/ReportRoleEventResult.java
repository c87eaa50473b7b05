package com.welbedex.io.data.remote.res;

/**
 * 描述:角色事件上报接口的返回值，只有公共部分
 */

public class ReportRoleEventResult extends CommonResult {
}
