package k.a.a.b;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Stand-in for the reactive-streams library under the shortened names that the app's code calls
 * (outside code): the main-thread scheduler of RxAndroid.
 */
public final class b_2 {

    private b_2() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
