/*
 * First link of the chain, run by RecommendFlow.start. For a phone that LoginStore marks as new,
 * it recommends one-key login when the helper allows auto one-key and has, or may soon get, a
 * phone number; otherwise it reports 0. Any other phone is handed to CacheRecommendStrategy. While
 * a phone request is running, it arms NewUserTimeoutTask and installs NewUserPhoneListener, and
 * both share phoneTimedOut.
 */
package app.login.recommend;

import app.login.state.LoginLogger;
import app.login.store.LoginStore;
import app.thirdparty.OneKeyLoginManager;
import app.thirdparty.onekey.BaseLoginHelper;

import java.util.Timer;
import java.util.TimerTask;

public class NewUserRecommendStrategy extends RecommendStrategy {
    public static final String TAG = "NewUserRecommendStrateg";
    /**
     * Set by NewUserTimeoutTask after it reports. NewUserPhoneListener checks it so that it stays
     * silent once the timeout has answered.
     */
    public boolean phoneTimedOut = false;

    public NewUserRecommendStrategy(RecommendFlow flow) {
        super(flow);
    }

    @Override
    public void runNextStrategy() {
        new CacheRecommendStrategy(this.flow).doStrategy();
    }

    @Override
    public void doStrategy() {
        if(!LoginStore.getInstance().isNewPhone()) {
            LoginLogger.log(TAG + " isNewPhone:" + LoginStore.getInstance().isNewPhone() + " do nextStrategy");
            runNextStrategy();
            return;
        }

        BaseLoginHelper baseLoginHelper = OneKeyLoginManager.getOneKeyLogin();

        // A null helper, or one without auto one-key, ends the chain here with RESULT_NONE. On the
        // new-phone path the chain never reaches CacheRecommendStrategy.
        if(baseLoginHelper != null && baseLoginHelper.isAutoToOneKey()) {
            if(baseLoginHelper.isPreGetPhone()) {
                LoginLogger.log(TAG + " oneKeyLogin.isPreGetPhone() success");
                reportResultCode(RecommendFlow.RESULT_ONE_KEY);
                return;
            }

            LoginLogger.log(TAG + " isPreGetPhone:" + baseLoginHelper.isPreGetPhone());
            if(baseLoginHelper.isGettingPhone()) {
                // Wait for the running phone request, but no longer than the timeout.
                LoginLogger.log(TAG + " isPreGettingPhone");
                TimerTask task = new NewUserTimeoutTask(this);
                LoginLogger.log(TAG + " isGetting phone");
                // The timer is created before the listener because the listener cancels it when
                // the request finishes.
                Timer timer = scheduleTimeout(task);
                LoginLogger.log(TAG + " isGettingPhone");
                baseLoginHelper.setPhoneCallback(new NewUserPhoneListener(this, timer, baseLoginHelper));
            } else {
                // With no number and no request running, 0 is reported without waiting.
                reportResultCode(0);
            }

        } else {
            LoginLogger.log(TAG + " isNewPhone:oneKeyLogin == null || !oneKeyLogin.isAutoToOneKey()");
            reportResultCode(RecommendFlow.RESULT_NONE);
        }
    }
}
