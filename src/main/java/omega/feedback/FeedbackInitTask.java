/*
 * Runnable that initialises the floating feedback view for the given Application, catching any
 * Exception and logging it through OmegaLog instead of letting it escape.
 */
package omega.feedback;

import android.app.Application;

import com.didichuxing.omega.sdk.feedback.FloatingView;

import app.util2.OmegaLog;

public final class FeedbackInitTask implements Runnable {

    public final Application application;

    public FeedbackInitTask(Application application) {
        this.application = application;
    }


    @Override
    public void run() {
        try {
            FloatingView.feedback_init(application);
        } catch (Exception e) {
            OmegaLog.logInfo("feedback init fail:" + e.toString());
        }
    }
}
