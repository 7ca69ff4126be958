/*
 * Callback set on the one-key helper while NewUserRecommendStrategy waits for a phone request that
 * is still running. Only onPhoneFinished acts: it turns the finished request into a result, unless
 * the TIMEOUT_MS timeout has already reported one.
 */
package app.login.recommend;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;
import com.didi.thirdpartylogin.base.onekey.RequestOneKeyScene;

import app.login.state.LoginLogger;
import app.thirdparty.onekey.BaseLoginHelper;
import app.thirdparty.onekey.OneKeyPhoneCallback;

import java.util.Timer;

public class NewUserPhoneListener implements OneKeyPhoneCallback {
    public final BaseLoginHelper oneKeyLogin;
    public final NewUserRecommendStrategy strategy;
    public final Timer timer;

    public NewUserPhoneListener(NewUserRecommendStrategy newUserRecommendStrategy, Timer timer, BaseLoginHelper baseLoginHelper) {
        this.strategy = newUserRecommendStrategy;
        this.timer = timer;
        this.oneKeyLogin = baseLoginHelper;
    }

    @Override
    public void onPhoneModel(OneKeyPhoneModel oneKeyPhoneModel) {
    }

    @Override
    public void onPhoneError(String error) {
    }

    @Override
    public RequestOneKeyScene getScene() {
        return RequestOneKeyScene.SCENE_ONE_KEY_INIT;
    }

    @Override
    public void onPhoneFinished() {
        // If NewUserTimeoutTask has already set phoneTimedOut, nothing happens, so the flow does
        // not get a second result.
        if (!this.strategy.phoneTimedOut) {
            // Cancelling drops a timeout task that has not started yet, so it cannot report 0
            // after this result.
            this.timer.cancel();
            // A number in hand maps to RESULT_ONE_KEY (1); anything else maps to RESULT_NONE (0).
            int isPreGetPhone = this.oneKeyLogin.isPreGetPhone() ? 1 : 0;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("NewUserRecommendStrateg isGettingPhone ");
            stringBuilder.append(isPreGetPhone != 0);
            LoginLogger.log(stringBuilder.toString());
            this.strategy.reportResultCode(isPreGetPhone);
            // The pre-got state is cleared only after its value has been read and reported.
            this.oneKeyLogin.clearPreGetPhone();
        }
    }
}
