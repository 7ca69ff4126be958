package com.didichuxing.omega.sdk.analysis;

/**
 * Stand-in for the tracking SDK's app-state callback (outside code): told when the app goes to
 * the background and comes back.
 */
public interface AppStateListener {
    void applicationForegrounded();

    void applicationBackgrounded();
}
