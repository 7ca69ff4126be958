package k.a.f;

/**
 * Stand-in for the reactive-streams library under the shortened names that the app's code calls
 * (outside code): RxJava 2's consumer of the values of a {@link k.a.A}.
 */
public interface g_2<T> extends io.reactivex.functions.Consumer<T> {
}
