/*
 * Mutable result passed to reconnection listeners, holding a status code, a retry count and a
 * message. These default to 0, 0 and null until set.
 */
package app.push.dispatch;

public class PushResult {

    public int status;
    public  int retryCount;
    public String message;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getMessage() {
        return message;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
