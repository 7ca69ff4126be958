package com.didichuxing.xiaojukeji.cube.commonlayer.net;

import java.io.Serializable;

/**
 * Stand-in for the common layer's result base (outside code): every answer carries errNo (0 is
 * success) and errMsg.
 */
public class BaseRpcResult implements Serializable {

    public static final int ERRNO_TOKEN_INVALID = 101;
    public static final int ERRNO_TOKEN_EXPIRED = 102;
    public static final int ERRNO_LOGIN_REQUIRED = 103;

    public int errNo;
    public String errMsg;

    public boolean isSuccess() {
        return errNo == 0;
    }
}
