package app.ui.input;

import io.reactivex.Observable;
import io.reactivex.Observer;

import login.api.LoginManager;

/**
 * What LoginObservables.create() hands back: the sign-in result stream (0 cancelled, 1 signed in),
 * and the other way round, the word that the account has been signed out elsewhere (a web page
 * that closed it), which the app's logout listeners hear.
 */
public final class LoginObservable extends Observable<Integer> {
    private final Observable<Integer> source;

    LoginObservable(Observable<Integer> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Observer<? super Integer> observer) {
        source.subscribe(observer);
    }

    public void notifyLoggedOut() {
        LoginManager.getInstance().notifyLoggedOut();
    }
}
