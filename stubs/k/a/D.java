package k.a;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Stand-in for the reactive-streams library under the shortened names that the app's code calls
 * (outside code; RxJava 2 does the work): the source that a new {@link A} runs for each
 * subscriber. It is RxJava's ObservableOnSubscribe under its short name, so Observable.create
 * takes it too.
 */
public interface D<T> extends ObservableOnSubscribe<T> {

    void a(C<T> emitter) throws Exception;

    @Override
    default void subscribe(ObservableEmitter<T> emitter) throws Exception {
        a(new C<T>() {
            @Override
            public void onNext(T value) {
                emitter.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }

            @Override
            public void onComplete() {
                emitter.onComplete();
            }
        });
    }
}
