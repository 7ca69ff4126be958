/*
 * Stand-in for the push SDK's thread choice (outside code): the thread a packet handler of the
 * push dispatcher (app.push.net.Dispatcher) runs on.
 */
package com.didi.sdk.push.thread;

public enum ThreadMode {
    /** Posted to the main thread. */
    MAIN,
    /** One worker at a time, in arrival order. */
    BACKGROUND,
    /** Each packet on a pool thread of its own. */
    ASYNC
}
