package com.didichuxing.bigdata.dp.locsdk.biz;

import android.content.Context;

/**
 * Implementations are set up with init and then report business state changes to the given
 * listener.
 */
public interface BizAdapter {

    /**
     * 初始化参数
     * @param context
     */
    public void init(Context context);

    /**
     * 提供biz 状态监听
     * @param listener
     */
    public void setBizStateListener(BizStateListener listener);

}
