/*
 * The async HTTP library's background runner of one request (outside code); the library's
 * d.v.a.asynchttp.HttpRequestTask is one.
 */
package app.http;

public interface DownloadCallbackImpl {
    void execute(VdrTimeoutTask request);
}
