/*
 * Result codes passed to onResult; FlowUtils.mapCode turns raw 100 into CODE_NAVIGATE and raw 101
 * into CODE_ERROR.
 */
package brick;

import lifecycle.ResultCallback;

/**
 * Callback for finish brick result.
 */
public interface BrickCallback extends ResultCallback {

    int CODE_SUCCESS = 0;
    int CODE_FAILURE = 1;
    int CODE_NAVIGATE = 2;
    int CODE_WAIT = 3;
    int CODE_ERROR = 4;
    int CODE_UNKNOWN = -1;
}
