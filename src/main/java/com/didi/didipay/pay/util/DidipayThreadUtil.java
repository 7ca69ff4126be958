/*
 * Singleton that posts work to the main thread through a Handler and runs background work on a
 * fixed pool of five threads. The holder class creates the instance on the first getInstance call.
 * Its constructor sets the handler, a token object that tags one-shot posts, and the executor.
 */
package com.didi.didipay.pay.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 线程切换转换工具类
 *
 */
public class DidipayThreadUtil {

    private DidipayThreadUtil() {
        mUIHandler = new Handler(Looper.getMainLooper());
        mToken = new Object();
        mExecutor = Executors.newFixedThreadPool(5);
    }

    public static DidipayThreadUtil getInstance() {
        return SingleHolder.instance;
    }

    public Handler getUIHandler() {
        return mUIHandler;
    }

    /**
     * 主线程执行
     *
     * @param r 任务
     * @return 是否执行成功
     */
    public boolean post(Runnable r) {
        if (mUIHandler == null) {
            return false;
        }
        return mUIHandler.post(r);
    }

    /**
     * 主线程延时执行
     *
     * @param r           任务
     * @param delayMillis 延时ms
     * @return 是否执行成功
     */
    public boolean postDelayed(Runnable r, long delayMillis) {
        if (mUIHandler == null) {
            return false;
        }
        return mUIHandler.postDelayed(r, delayMillis);
    }

    /**
     * 主线程执行一次任务，执行前重新移除等待执行的任务
     *
     * @param r 任务
     * @return 是否执行成功
     */
    public boolean postOnceDelayed(Runnable r, long delayMillis) {
        if (mUIHandler == null) {
            return false;
        }
        // Removes only pending posts of r tagged with mToken, so repeated calls keep just the
        // latest schedule: posting r with 300 ms, then again 100 ms later with 300 ms, runs it
        // once, at about 400 ms.
        mUIHandler.removeCallbacks(r, mToken);
        return mUIHandler.postAtTime(r, mToken, SystemClock.uptimeMillis() + delayMillis);
    }

    /**
     * 移除任务
     *
     * @param r 任务
     */
    public void removeCallbacks(Runnable r) {
        if (mUIHandler != null) {
            // Removes every pending post of r, whether or not it carries the token.
            mUIHandler.removeCallbacks(r);
        }
    }

    /**
     * 子线程执行任务
     *
     * @param r 任务
     */
    public void runOnNewThread(Runnable r) {
        if (mExecutor != null) {
            // Tasks beyond the five busy threads wait in the pool's queue.
            mExecutor.execute(r);
        }
    }


    private static class SingleHolder {

        public static final DidipayThreadUtil instance = new DidipayThreadUtil();
    }
    public Handler mUIHandler;
    public Object mToken;
    public Executor mExecutor;

}
