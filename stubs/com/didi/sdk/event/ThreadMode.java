package com.didi.sdk.event;

/**
 * Stand-in for the event SDK's thread choice (outside code): the thread a subscriber of
 * {@code app.event.EventBus} is called on.
 */
public enum ThreadMode {
    /** On the thread that posts. */
    PostThread,
    /** On the main thread (at once when posted there). */
    MainThread,
    /** On one background thread, in order (at once when posted off the main thread). */
    BackgroundThread,
    /** On a thread of its own for each event. */
    Async
}
