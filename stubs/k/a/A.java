package k.a;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Stand-in for the reactive-streams library under the shortened names that the app's code calls
 * (outside code): an RxJava 2 Observable. a(source) creates one (its short-named source D or RxJava's own), a(scheduler) observes on and
 * c(scheduler) subscribes on a scheduler, j subscribes a consumer.
 */
public final class A<T> {

    private final Observable<T> observable;

    private A(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> A<T> a(ObservableOnSubscribe<T> source) {
        return new A<>(Observable.create(source));
    }

    public A<T> a(Scheduler scheduler) {
        return new A<>(observable.observeOn(scheduler));
    }

    public A<T> c(Scheduler scheduler) {
        return new A<>(observable.subscribeOn(scheduler));
    }

    public Disposable j(Consumer<? super T> consumer) {
        return observable.subscribe(consumer);
    }
}
