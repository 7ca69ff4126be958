package com.didichuxing.bigdata.dp.locsdk.biz;

/**
 * The listener a BizAdapter is given for business state changes; only the left-out FLPManager and
 * BluetoothTransferManager hear them, so no built line tells it anything.
 */
public interface BizStateListener {
}
