/*
 * Last link of the chain. It reports 1 when the helper already holds a non-empty phone number.
 * When a request is still running, it waits up to TIMEOUT_MS through OneKeyTimeoutTask and
 * OneKeyPhoneListener. Otherwise it reports 0. No strategy follows, so runNextStrategy just
 * reports 0.
 */
package app.login.recommend;

import android.text.TextUtils;

import com.didi.thirdpartylogin.base.onekey.OneKeyPhoneModel;

import app.login.state.LoginLogger;
import app.thirdparty.OneKeyLoginManager;
import app.thirdparty.onekey.BaseLoginHelper;

import java.util.Timer;
import java.util.TimerTask;

public class OneKeyRecommendStrategy extends RecommendStrategy {
    public static final String TAG = "OneKeyRecommendStrategy";
    /**
     * Set by OneKeyTimeoutTask after it reports 0. OneKeyPhoneListener reads it so it does not
     * report again.
     */
    public boolean phoneTimedOut = false;

    public OneKeyRecommendStrategy(RecommendFlow recommendFlow) {
        super(recommendFlow);
    }

    @Override
    public void runNextStrategy() {
        reportResultCode(0);
    }

    @Override
    public void doStrategy() {
        LoginLogger.log("OneKeyRecommendStrategy doStrategy");
        BaseLoginHelper baseLoginHelper = OneKeyLoginManager.getOneKeyLogin();
        // Without a helper there is nothing to check, and runNextStrategy ends the chain with 0.
        if (baseLoginHelper == null) {
            LoginLogger.log("OneKeyRecommendStrategy->oneKeyLogin is null");
            runNextStrategy();
            return;
        }

        OneKeyPhoneModel phoneModel = baseLoginHelper.getPhoneModel();
        // A model with a null or empty phone counts as having no number and falls through to the
        // check for a running request.
        if (phoneModel != null && !TextUtils.isEmpty(phoneModel.getPhone())) {
            LoginLogger.log("OneKeyRecommendStrategy->has pre phone");
            reportResultCode(1);
        } else if (baseLoginHelper.isGettingPhone()) {
            // Wait for the running phone request, but no longer than the timeout.
            LoginLogger.log("OneKeyRecommendStrategy->isGettingPhone");
            TimerTask oneKeyTimeoutTask = new OneKeyTimeoutTask(this);
            // The timer has to exist before the listener is built, because the listener cancels it
            // when the request finishes.
            Timer timer = scheduleTimeout(oneKeyTimeoutTask);
            baseLoginHelper.setPhoneCallback(new OneKeyPhoneListener(this, timer, baseLoginHelper));
        } else {
            reportResultCode(0);
        }
    }
}
