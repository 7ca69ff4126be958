/*
 * Holds the integer codes the transfer code shares: transfer state values, custom status codes,
 * standard HTTP codes and the mobile large-file threshold. It also has range predicates that sort
 * a code by its hundreds digit. Each range is half-open, so the upper bound itself falls outside,
 * e.g. 300 is not a success.
 */
package app.transfer.network;

/**
 * 传输状态
 */
public class HttpStatus {
    public final static int STATUS_NONE = 0;
    public final static int STATUS_STARTED = 1;
    public final static int STATUS_FINISHED = 2;
    public final static int STATUS_IDLE = 0;
    public final static int STATUS_RUNNING = 1;
    public final static int STATUS_FAILED = 4;
    /**
     * TransferTask.canResume resumes at once on 190, 192 or 193, and on 195 or 196 only with a
     * usable network; spawnThread sets the status to 192.
     */
    public final static int CODE_190 = 190;
    public final static int CODE_192 = 192;
    public final static int CODE_193 = 193;
    public final static int CODE_194 = 194;
    public final static int CODE_195 = 195;
    public final static int CODE_196 = 196;

    /**
     * Information
     */


    static public boolean isInformational(int statusCode) {
        return (statusCode >= 100 && statusCode < 200);
    }

    /**
     * Success
     */
    public final static int HTTP_OK = 200;

    /**
     * 2xx 成功
     */
    static public boolean isSuccess(int statusCode) {
        return (statusCode >= 200 && statusCode < 300);
    }

    /**
     * Client Error
     */
    public final static int HTTP_BAD_REQUEST = 400;
    public final static int HTTP_PRECONDITION_FAILED = 412;
    public final static int HTTP_REQUEST_TOO_LARGE = 413;
    //（1）状态码的第一个数字代表响应的五种状态之一。
    public final static int HTTP_NOT_ACCEPTABLE = 406;
    public final static int HTTP_LENGTH_REQUIRED = 411;

    /**
     * This is the 4xx half of isErrorStatus: 412 and 413 give true, while 500 gives false.
     */
    static public boolean isClientError(int statusCode) {
        return (statusCode >= 400 && statusCode < 500);
    }

    /**
     * Server Error
     */
    static public boolean isServerError(int statusCode) {
        return (statusCode >= 500 && statusCode < 600);
    }

    public final static int CODE_488 = 488;
    public final static int CODE_488_ALIAS = 488;
    public final static int CODE_489 = 489;
    public final static int CODE_490 = 490;
    public final static int CODE_491 = 491;
    public final static int CODE_492 = 492;
    public final static int CODE_493 = 493;
    public final static int CODE_494 = 494;
    public final static int CODE_495 = 495;
    public final static int CODE_496 = 496;
    public final static int CODE_497 = 497;
    public final static int CODE_498 = 498;
    public final static int CODE_499 = 499;

    /**
     * 单位：字节
     * 10485760=10M
     */
    public static final int LARGE_FILE_LIMIT = 10485760;//10M

    /**
     * Accepts 2xx, 4xx and 5xx: 204 and 404 give true, while 304 and 600 give false.
     */
    static public boolean isSuccessOrError(int code) {
        return (code >= 200 && code < 300) || (code >= 400 && code < 600);
    }

    //4xx 或 5xx
    static public boolean isErrorStatus(int statusCode) {
        // Same as isClientError or isServerError combined, covering 400 through 599.
        return (statusCode >= 400 && statusCode < 600);
    }

}
