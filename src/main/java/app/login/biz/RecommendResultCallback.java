/*
 * Turns the recommend flow's numeric result into a screen change on OneLoginActivity, after hiding
 * the loading view and logging the result.
 */
package app.login.biz;

import com.didi.unifylogin.base.model.FragmentMessenger;
import com.didi.unifylogin.entrance.OneLoginActivity;
import com.didi.unifylogin.utils.LoginState;

import app.login.recommend.RecommendFlow;
import app.login.state.LoginLogger;
import app.login.store.LoginStore;

import java.util.Map;

public class RecommendResultCallback implements RecommendFlow.ResultCallback {
    public final OneLoginActivity activity;

    public RecommendResultCallback(final OneLoginActivity oneLoginActivity) {
        activity = oneLoginActivity;
    }

    @Override
    public void onResult(final int result, final Map<String, Object> params) {
        activity.hideLoading();
        // The same messenger from the activity is used in every branch; only the third-party case
        // adds data to it first.
        FragmentMessenger messenger = OneLoginActivity.getMessenger(activity);
        LoginLogger.log(OneLoginActivity.getRecommendTag(activity) + " recommend result: " + result);
        // 1: one-key login, 2: recommended third-party login, anything else: the initial state
        switch (result) {
            case 1:
                activity.transform(null, LoginState.STATE_ONE_KEY, messenger);
                break;
            case 2:
                // The recommended third-party choice is copied from LoginStore into the messenger
                // before the transform, so it travels with the messenger into the new state.
                messenger.setRecommendThird(LoginStore.getInstance().getRecommendThird());
                activity.transform(null, LoginState.STATE_RECOMMEND_THIRD, messenger);
                break;
            default:
                activity.transform(null, activity.getInitState(), messenger);
                break;
        }
    }
}
