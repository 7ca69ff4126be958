/*
 * Receives either a response body or an integer error code.
 */
package app.trace.vdr;

/**
 * 响应回调接口
 */
public interface ResponseCallback {
    void onResponse(String responseBody);
    void onError(int errorCode);
}
