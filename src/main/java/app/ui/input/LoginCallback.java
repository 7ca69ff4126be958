/*
 * Carries the outcome of a login flow back to the Rx emitter of a LoginSubscriber. Each of the two
 * callbacks first removes this listener from LoginManager. It then emits RESULT_LOGGED_IN on
 * success or RESULT_CANCELLED on cancel. Neither callback completes the stream.
 */
package app.ui.input;

import android.app.Activity;

import com.didi.unifylogin.listener.LoginListeners;

import login.api.LoginManager;

import io.reactivex.ObservableEmitter;

public class LoginCallback implements LoginListeners.q_2 {
    public final LoginSubscriber owner;
    public final ObservableEmitter emitter;

    public LoginCallback(LoginSubscriber owner, ObservableEmitter emitter) {
        this.owner = owner;
        this.emitter = emitter;
    }

    @Override
    public void a(Activity activity, String data) {
        LoginManager.getInstance().removeListener(this);
        emitter.onNext(LoginObservables.RESULT_LOGGED_IN);
    }

    @Override
    public void onCancel() {
        LoginManager.getInstance().removeListener(this);
        emitter.onNext(LoginObservables.RESULT_CANCELLED);
    }
}
