/*
 * Receives the face-check result that SetCellCodePresenter starts. On a pass, the value held as
 * phone is written as the messenger session id before the set-cell request is resubmitted;
 * SetCellCodePresenter fills that value with a response session id. Any other result only records
 * a failure event.
 */
package account.security;

import com.didi.unifylogin.listener.LoginListeners;

import app.login.state.EventTracker;

/**
 * Receives the face check result started by SetCellCodePresenter and resubmits the set-cell request
 * on pass.
 */
public class LoginFaceCallback implements LoginListeners.FaceListener {

    public final SetCellCodePresenter owner;
    public final String phone;

    public LoginFaceCallback(SetCellCodePresenter owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onFaceResult(int resultCode) {
        // value 0 - 9: pass.
        if (resultCode >=0 && resultCode < 10) {
            SetCellCodePresenter.faceMessenger(owner).setSessionId(phone);
            owner.submitSetCell(false, false);
        } else {
            EventTracker.track("tone_p_x_login_face_failtoast");
        }
        // Runs for both outcomes, after the resubmission on a pass.
        SetCellCodePresenter.faceResultView(owner).hideLoading();
    }
}
