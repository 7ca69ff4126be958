/*
 * Main activity that forwards each lifecycle callback to an ActivityDelegateManager and registers
 * two listeners with the ForegroundTracker singleton. onCreate builds the delegate before calling
 * super.onCreate so that notifyPreCreate precedes framework creation and notifyCreate follows it.
 * Both listeners are added in onCreate and removed in onDestroy, after the delegate is told of the
 * destruction. Every other override calls the delegate after the matching super call.
 */
package com.didi.sdk.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.core.ForegroundTracker;
import app.core.MainPageListener;
import app.core.MainPageObserver;
import app.delegate.ActivityDelegateManager;

public class NimbleMainActivity extends FragmentActivity {

    /**
     * Created in onCreate; all other overrides dereference it and so rely on onCreate having run
     * first.
     */
    public ActivityDelegateManager lifecycleDelegate;

    /**
     * A MainPageListener built on this activity, added to the tracker by registerStatusListener.
     */
    public ForegroundTracker.ForegroundListener statusListener;

    /**
     * A MainPageObserver built on this activity; created by createEventListener and added to the
     * tracker separately in onCreate.
     */
    public ForegroundTracker.ForegroundListener eventListener;

    /**
     * Reset to false through setReady at each onCreate.
     */
    public boolean ready = false;

    private void setReady(boolean value) {
        ready = value;
    }

    private void registerStatusListener() {
        statusListener = new MainPageListener(this);
        ForegroundTracker.getInstance().addListener(statusListener);
    }

    private void createEventListener() {
        eventListener = new MainPageObserver(this);
    }

    private boolean isReady() {
        return this.ready;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // The delegate must exist here because notifyPreCreate is sent before super.onCreate.
        this.lifecycleDelegate = new ActivityDelegateManager(this);
        this.lifecycleDelegate.notifyPreCreate();
        super.onCreate(savedInstanceState);
        // Ready is set false only after super.onCreate, before the create notification goes out.
        this.setReady(false);
        this.lifecycleDelegate.notifyCreate();
        this.createEventListener();
        ForegroundTracker.getInstance().addListener(eventListener);
        this.registerStatusListener();

    }

    @Override
    public void onDestroy() {
        // Both listeners hold this activity, so removing them drops the tracker's references to it
        // once it is destroyed.
        super.onDestroy();
        this.lifecycleDelegate.notifyDestroy();
        ForegroundTracker.getInstance().removeListener(statusListener);
        ForegroundTracker.getInstance().removeListener(eventListener);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.lifecycleDelegate.notifyNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.lifecycleDelegate.notifyPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleDelegate.notifyResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycleDelegate.notifyStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.lifecycleDelegate.notifyStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.lifecycleDelegate.notifyWindowFocusChanged(hasFocus);
    }


}
