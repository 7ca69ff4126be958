/*
 * Receives the face-verification result that SetCellPromptPresenter.submitFace asks for; on
 * success it resubmits the set-cell request, and otherwise it only records a tracking event.
 */
package account.security;

import app.login.state.EventTracker;
import com.didi.unifylogin.listener.LoginListeners;

/**
 * 人脸对比回掉
 */
public class FaceLoginCallback implements LoginListeners.FaceVerifyListener {
    public final SetCellPromptPresenter owner;
    public final String phone;

    public FaceLoginCallback(SetCellPromptPresenter owner, String phone) {
        this.owner = owner;
        this.phone = phone;
    }

    @Override
    public void onResult(int reason) {
        // Results 0 through 9 count as success. For example, 3 stores the phone as the messenger's
        // session id and then submits untracked and unconfirmed, while 10 or -1 only record the
        // fail-toast event.
        if (reason >= 0 && reason < 10) {
            SetCellPromptPresenter.getMessengerForEmail(owner).setSessionId(phone);
            owner.submitSetCell(false, false);
        } else {
            EventTracker.trackEvent("tone_p_x_login_face_failtoast");
        }
    }
}
