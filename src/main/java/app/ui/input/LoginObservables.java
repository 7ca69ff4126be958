/*
 * Builds a login stream: LoginSubscriber does its work on the io scheduler, and results arrive on
 * the Android main thread as RESULT_LOGGED_IN or RESULT_CANCELLED.
 */
package app.ui.input;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 登录可监听的
 */
public class LoginObservables {
    public static final int RESULT_CANCELLED = 0;
    public static final int RESULT_LOGGED_IN = 1;

    public static LoginObservable create() {
        return new LoginObservable(Observable.create(new LoginSubscriber()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()));
    }
}
