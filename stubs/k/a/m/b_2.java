package k.a.m;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for the reactive-streams library under the shortened names that the app's code calls
 * (outside code): RxJava 2's worker scheduler for I/O (b), which the city list's load subscribes on.
 */
public final class b_2 {

    private b_2() {
    }

    public static Scheduler b() {
        return Schedulers.io();
    }
}
