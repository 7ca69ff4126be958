/*
 * Runs one request on an AsyncTask worker thread through the client's execute, then reports back
 * on the main thread. A response goes to callback.onResponse. Any exception is stored, the task is
 * cancelled, and onCancelled hands the exception to callback.onError. AsyncTask lets each instance
 * run only once, so every request needs a new task.
 */
package d.v.a.asynchttp;

import android.os.AsyncTask;

import app.http.DownloadCallbackImpl;
import app.http.PostElevatedTask;
import app.http.PostStopTask;
import app.http.RequestCallback;
import app.http.VdrTimeoutTask;

public class HttpRequestTask extends AsyncTask<VdrTimeoutTask, Void, PostStopTask> implements DownloadCallbackImpl{
    public PostElevatedTask client;
    public RequestCallback callback;
    public Exception exception;

    public HttpRequestTask(PostElevatedTask client, RequestCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public PostStopTask doInBackground(VdrTimeoutTask ... requests) {
        try{
            if(requests == null || requests.length <= 0) {
                throw new IllegalArgumentException("DoHttpRequestTask takes exactly one argument of type HttpRequest");
            }
            VdrTimeoutTask request = requests[0];
            return client.execute(request);
        }catch (Exception e) {
            this.exception = e;
            // Cancelling sends completion to onCancelled instead of onPostExecute.
            this.cancel(true);
            return null;
        }
    }

    @Override
    public void onCancelled() {
        callback.onError(exception);
    }

    @Override
    public void onPostExecute(PostStopTask response) {
        callback.onResponse(response);
    }

    @Override
    public void execute(VdrTimeoutTask request) {
        super.execute(request);
    }
}
