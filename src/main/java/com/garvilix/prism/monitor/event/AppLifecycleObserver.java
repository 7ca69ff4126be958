/*
 * Receives ON_START and ON_STOP events through AndroidX OnLifecycleEvent annotations once added to
 * a Lifecycle, and holds the Tracker instance fetched when the observer is constructed.
 */
package com.garvilix.prism.monitor.event;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.prism.monitor.Tracker;

public class AppLifecycleObserver implements LifecycleObserver {

    public Tracker tracker = Tracker.getInstance();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {

    }
}
