/*
 * Creates a new HttpRequestTask per call, pairing the given client with the callback for its
 * result or error.
 */
package d.v.a.asynchttp;

import app.http.DownloadCallbackImpl;
import app.http.PostElevatedTask;
import app.http.PostInertialTask;
import app.http.RequestCallback;

public class AsyncTaskFactory implements PostInertialTask {

    @Override
    public DownloadCallbackImpl createTask(PostElevatedTask requestTask, RequestCallback callback) {
        return new HttpRequestTask(requestTask, callback);
    }
}
