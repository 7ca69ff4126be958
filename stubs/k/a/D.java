package k.a;

/**
 * Stand-in for the reactive-streams library under the shortened names that the app's code calls
 * (outside code; RxJava 2 does the work): the source that a new {@link A} runs for each
 * subscriber.
 */
public interface D<T> {

    void a(C<T> emitter) throws Exception;
}
