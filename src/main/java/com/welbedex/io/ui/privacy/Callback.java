package com.welbedex.io.ui.privacy;

/**
 * 隐私政策弹窗的回调
 */
public interface Callback {
    /**
     * 玩家同意了隐私政策
     */
    void onAgreed();
}
