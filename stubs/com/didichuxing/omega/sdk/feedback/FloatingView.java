package com.didichuxing.omega.sdk.feedback;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import app.rpc.core.Backend;
import omega.feedback.FeedbackSdk;

/**
 * Stand-in for the feedback SDK's page opener (outside code): feedback_init keeps the application;
 * startAfantyWebView opens the feedback page (FeedbackWebActivity) at its address on the backend
 * stand-in (the setting of app.rpc.core.Backend), once the SDK is started.
 */
public final class FloatingView {

    private static final String TAG = "FeedbackSdk";
    private static Application application;

    private FloatingView() {
    }

    public static void feedback_init(Application app) {
        application = app;
    }

    public static void startAfantyWebView(String url, String title) {
        if (application == null || !FeedbackSdk.isStarted()) {
            Log.w(TAG, "feedback page not opened, the SDK is not started: " + url);
            return;
        }
        Intent intent = new Intent(application, FeedbackWebActivity.class)
                .putExtra(FeedbackWebActivity.EXTRA_URL, Backend.rewrite(url))
                .putExtra(FeedbackWebActivity.EXTRA_TITLE, title)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
