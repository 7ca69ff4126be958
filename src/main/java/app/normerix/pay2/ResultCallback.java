/*
 * Receives a request's outcome: onResponse or onSuccess with a result, onError without.
 */
package app.normerix.pay2;

public interface ResultCallback<T> {
    void onResponse(T response);

    void onError();

    void onSuccess(T response);

}
