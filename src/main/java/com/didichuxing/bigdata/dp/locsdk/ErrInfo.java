package com.didichuxing.bigdata.dp.locsdk;

/** Why a location could not be had: a code and a message. */
public class ErrInfo {
    public static final int ERROR_NO_LOCATION = 101;

    private int errNo;
    private String errMessage;
    public void setErrNo(int errNo) { this.errNo = errNo; }
    public void setErrMessage(String errMessage) { this.errMessage = errMessage; }
}
