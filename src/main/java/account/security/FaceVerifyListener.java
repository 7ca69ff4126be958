/*
 * Receives the face verification result from the auth listener. Codes 0 through 9 resend the face
 * sign-in through startFaceVerify. Any other code, whether negative or 10 and above, only logs the
 * face-fail event.
 */
package account.security;

import com.didi.unifylogin.listener.LoginListeners;

import app.login.state.EventTracker;

public class FaceVerifyListener implements LoginListeners.VerifyListener {
    public final FaceSignInPresenter presenter;

    public FaceVerifyListener(FaceSignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onVerifyResult(int faceCode) {
        if (faceCode >= 0 && faceCode < 10) {
            presenter.startFaceVerify();
        } else {
            EventTracker.trackEvent("tone_p_x_login_face_failtoast");
        }
    }
}
