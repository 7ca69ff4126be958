/*
 * Base for the links of the recommendation chain. Each subclass decides in doStrategy and then
 * either reports a code or calls runNextStrategy to build and run the next link. reportResult
 * posts delivery through ResultDispatcher, and scheduleTimeout gives subclasses a one-shot timer
 * for bounded waits.
 */
package app.login.recommend;

import com.didi.unifylogin.base.view.AbsLoginBaseActivity;

import app.util.MainThreadPoster;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public abstract class RecommendStrategy {
    public RecommendFlow.ResultCallback callback;
    public RecommendFlow flow;
    public AbsLoginBaseActivity activity;

    public abstract void doStrategy();

    public abstract void runNextStrategy();

    public RecommendStrategy(RecommendFlow recommendFlow) {
        this.flow = recommendFlow;
        // Callback and activity are copied from the flow once, when the strategy is constructed.
        this.callback = recommendFlow.callback;
        this.activity = recommendFlow.activity;
    }

    public void reportResultCode(int resultCode) {
        // A bare code is sent with a null params map.
        reportResult(resultCode, null);
    }

    public void showLoading(String tip) {
        // With a null activity, both loading helpers do nothing.
        if (this.activity != null) {
            this.activity.showLoading(tip);
        }
    }

    public void hideLoading() {
        if (this.activity != null) {
            this.activity.hideLoading();
        }
    }

    // Runs the timeout task once after RecommendFlow.TIMEOUT_MS, then ends the timer's thread.
    public static Timer scheduleTimeout(final TimerTask timeoutTask) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    timeoutTask.run();
                } finally {
                    // The finally block cancels the timer even if the timeout task throws.
                    timer.cancel();
                }
            }
        }, RecommendFlow.TIMEOUT_MS);
        return timer;
    }

    // The result is delivered to the callback on the main thread.
    public void reportResult(int resultCode, Map<String, Object> resultParams) {
        // When there is no callback, the result is dropped, so ResultDispatcher is posted only
        // when a callback was set.
        if (this.callback != null) {
            MainThreadPoster.post(new ResultDispatcher(this, resultCode, resultParams));
        }
    }
}
