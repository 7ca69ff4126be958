package k.a.m;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for the reactive-streams library under the shortened names that the app's code calls
 * (outside code): RxJava 2's worker schedulers, for I/O (b) and for computation (c).
 */
public final class b_2 {

    private b_2() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }

    public static Scheduler c() {
        return Schedulers.computation();
    }
}
