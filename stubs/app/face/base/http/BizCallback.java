// Stand-in for the face SDK's business callback: a request ends in onSuccess with the parsed
// answer, in onFailed (also named onFailure) when it could not be had, or in onBizFailed when the
// server answered with a business error, which by default counts as a failure.
package app.face.base.http;

public abstract class BizCallback<T> {
    public abstract void onSuccess(T result);

    public void onFailed(int code, String msg) {
        onFailure(code, msg);
    }

    public void onFailure(int code, String msg) {
    }

    public void onBizFailed(int code, String msg) {
        onFailed(code, msg);
    }
}
