package com.didichuxing.bigdata.dp.locsdk.biz;

/**
 * Told of each business state change, with where it came from and the order id (a BizAdapter
 * reports to one).
 */
public interface BizStateListener {
    void onBizStateChanged(BizState biz, String source, String oid);
}
