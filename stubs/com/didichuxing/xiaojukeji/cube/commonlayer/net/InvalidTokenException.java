package com.didichuxing.xiaojukeji.cube.commonlayer.net;

import java.io.IOException;

/**
 * Stand-in for the common layer's signed-out error (outside code): the server said the session's
 * token is invalid or expired, or that sign-in is needed.
 */
public class InvalidTokenException extends IOException {

    public InvalidTokenException() {
        super("token invalid");
    }
}
