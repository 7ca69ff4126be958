package omega.feedback;

import android.app.Application;

import com.didichuxing.omega.sdk.feedback.FloatingView;

/**
 * Stand-in for the feedback SDK's entry (outside code, its servers can't be had): init hands the
 * application to the SDK (FloatingView), start turns the SDK on; its pages open only once it is
 * started.
 */
public final class FeedbackSdk {

    private static Application application;
    private static boolean started;

    private FeedbackSdk() {
    }

    public static void init(Application app) {
        application = app;
        FloatingView.feedback_init(app);
    }

    /** @throws IllegalStateException before init, as the SDK has nothing to start then */
    public static void start(Application app) {
        if (application == null || application != app) {
            throw new IllegalStateException("FeedbackSdk.start before init");
        }
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
