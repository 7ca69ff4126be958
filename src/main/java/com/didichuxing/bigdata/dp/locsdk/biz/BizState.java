package com.didichuxing.bigdata.dp.locsdk.biz;

/**
 * The business states a BizStateListener is told of (the driver's listening state and an order's
 * stages), as BluetoothTransferManager maps them to its transfer levels.
 */
public enum BizState {
    USER_DRIVER_START_OFF,
    USER_DRIVER_END_OFF,
    ORDER_PICKUP,
    ORDER_WAIT,
    ORDER_ONTRIP,
    ORDER_COMPLETE,
    ORDER_CANCEL
}
