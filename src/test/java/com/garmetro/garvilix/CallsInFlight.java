package com.garmetro.garvilix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.net.rpc.okhttp.HttpRpcClient;

/**
 * The app's rpc calls, counted from sent until their answer is handed on (posted to the main looper,
 * or handled on the call's thread): a class that names this shadow can wait until the app has every
 * answer it asked for. The calls run on a pool as the HTTP client's own (a thread each, none kept).
 */
@Implements(HttpRpcClient.class)
public class CallsInFlight {

    static final AtomicInteger running = new AtomicInteger();

    static final ExecutorService POOL = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS,
            new SynchronousQueue<>()) {
        @Override
        public void execute(Runnable call) {
            running.incrementAndGet();
            super.execute(call);
        }

        @Override
        protected void afterExecute(Runnable call, Throwable thrown) {
            running.decrementAndGet();
        }
    };

    @Implementation
    protected ExecutorService executor() {
        return POOL;
    }

    /** Whether no call is on its way and the main looper has nothing due: no answer is left to come. */
    public static boolean none() {
        return running.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }
}
