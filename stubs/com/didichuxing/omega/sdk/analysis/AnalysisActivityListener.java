package com.didichuxing.omega.sdk.analysis;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import app.core.ForegroundTracker;

/**
 * Stand-in for the tracking SDK's activity watcher (outside code, its servers can't be had): the
 * app's own ForegroundTracker watches the activities, and each app-state listener is told of its
 * foreground and background changes; the current activity is the tracker's top one.
 */
public final class AnalysisActivityListener {

    private static final Map<AppStateListener, ForegroundTracker.ForegroundListener> LISTENERS = new HashMap<>();

    private AnalysisActivityListener() {
    }

    public static void addAppStateListener(final AppStateListener listener) {
        if (listener == null) {
            return;
        }
        ForegroundTracker.ForegroundListener forward = new ForegroundTracker.ForegroundListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == STATE_FOREGROUND) {
                    listener.applicationForegrounded();
                } else {
                    listener.applicationBackgrounded();
                }
            }
        };
        synchronized (LISTENERS) {
            if (LISTENERS.containsKey(listener)) {
                return;
            }
            LISTENERS.put(listener, forward);
        }
        ForegroundTracker.getInstance().addListener(forward);
    }

    public static void removeAppStateListener(AppStateListener listener) {
        ForegroundTracker.ForegroundListener forward;
        synchronized (LISTENERS) {
            forward = LISTENERS.remove(listener);
        }
        if (forward != null) {
            ForegroundTracker.getInstance().removeListener(forward);
        }
    }

    public static Activity getCurActivity() {
        return ForegroundTracker.getInstance().getTopActivity();
    }
}
