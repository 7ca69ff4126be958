/*
 * On each subscription, emits RESULT_LOGGED_IN at once when the user is already logged in.
 * Otherwise it starts the login flow with the app context and registers a LoginCallback that emits
 * the outcome later. The stream is never completed here.
 */
package app.ui.input;

import com.garmetro.garvilix.global.CFGlobalApplicationInitDelegate;

import login.api.LoginManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LoginSubscriber implements ObservableOnSubscribe<Integer> {
    public LoginSubscriber() {
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getLoginService().startLogin(CFGlobalApplicationInitDelegate.getAppContext());
            LoginManager.getInstance().addListener(new LoginCallback(this, emitter));
        } else {
            emitter.onNext(LoginObservables.RESULT_LOGGED_IN);
        }
    }
}
