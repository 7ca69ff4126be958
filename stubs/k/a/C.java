package k.a;

/**
 * Stand-in for the reactive-streams library under the shortened names that the app's code calls
 * (outside code; RxJava 2 does the work): what a {@link D} source hands its values to.
 */
public interface C<T> {

    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
