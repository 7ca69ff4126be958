// Stand-in for the face SDK's HTTP callback (outside code): a request ends in onSuccess with the
// parsed body or in onFailed with a code and a reason.
package com.didichuxing.diface.utils.http;

public abstract class AbsHttpCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFailed(int code, String msg);
}
