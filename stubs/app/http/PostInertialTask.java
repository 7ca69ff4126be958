/*
 * The async HTTP library's factory of background runners (outside code): one runner per request,
 * bound to a client and a callback (d.v.a.asynchttp.AsyncTaskFactory is one).
 */
package app.http;

public interface PostInertialTask {
    DownloadCallbackImpl createTask(PostElevatedTask client, RequestCallback callback);
}
