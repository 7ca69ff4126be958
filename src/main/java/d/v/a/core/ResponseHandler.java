package d.v.a.core;

import app.http.PostStopTask;

/**
 * Http response handler, decides whether a response is a success.
 */
public abstract class ResponseHandler {
    /**
     * Determines whether the request succeeded, depending on the returned {@link PostStopTask}
     *
     * @param response The response generated from the Http client
     * @return True if the result tells that it is a success request, if not return false instead
     */
    public abstract boolean isSuccess(PostStopTask response);

    /**
     * Routine for handle all kinds of errors
     *
     * @param exception The runtime exception
     */
    public void onError(Exception exception) {
        // The default only prints the stack trace. Override it to report errors or recover from
        // them.
        exception.printStackTrace();
    }
}
