/*
 * Entry point of the login recommendation chain. start() runs NewUserRecommendStrategy, which may
 * pass on to CacheRecommendStrategy and then to OneKeyRecommendStrategy. The chosen code reaches
 * callback on the main thread.
 */
package app.login.recommend;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;

import java.util.Map;

public class RecommendFlow {
    /**
     * Caps each wait for a running phone request; when it passes, 0 is reported.
     */
    public static final int TIMEOUT_MS = 1500;
    public static final int RESULT_NONE = 0;
    public static final int RESULT_ONE_KEY = 1;
    public static final int RESULT_THIRD_PARTY = 2;
    /**
     * Copied by each strategy when it is built, so replacing it afterwards does not reach
     * strategies already created.
     */
    public ResultCallback callback;
    public AbsLoginBaseActivity activity;

    public RecommendFlow(AbsLoginBaseActivity absLoginBaseActivity, ResultCallback resultCallback) {
        this.callback = resultCallback;
        this.activity = absLoginBaseActivity;
    }

    public void start() {
        new NewUserRecommendStrategy(this).doStrategy();
    }

    public interface ResultCallback {
        void onResult(int resultCode, Map<String, Object> resultParams);
    }
}
