package com.welbedex.usdk.data.local;

/**
 * @desc: 实名认证结果；目前没有模块产生它
 */

public class AuthResult {
}
