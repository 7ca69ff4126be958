/*
 * Countdown that runs a java.util.Timer task on a schedule and passes tick and stop events to a
 * listener through an Android Handler. start resets the remaining seconds and schedules a TickTask
 * for this instance, after the delay and then once per period. The static accessors expose the
 * remaining seconds, handler and period to that task. handleMessage forwards WHAT_TICK, with
 * msg.arg1 as the remaining time, and WHAT_STOP to the listener on the handler's thread.
 */
package calbevo.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * 倒计时计时器
 */
public class CountdownTimer implements Handler.Callback {

    public static final int WHAT_TICK = 1;
    public static final int WHAT_STOP = 2;

    /**
     * The durations are converted once in the constructor and apply unchanged to every start.
     */
    public final int totalSeconds;
    public final int delayMillis;
    public final int periodMillis;

    public final Handler handler;
    public final CountdownListener listener;

    public int remainingSeconds;
    public Timer timer;

    /**
     * 构造函数
     *
     * @param totalTime 总时间
     * @param delayTime   首次倒计时延时
     * @param period    倒计时周期
     * @param unit      时间单位
     * @param listener  监听器
     */
    public CountdownTimer(int totalTime, int delayTime, int period, TimeUnit unit, CountdownListener listener) {
        // toSeconds truncates; with MILLISECONDS, a total of 1500 becomes 1 second.
        this.totalSeconds = (int) unit.toSeconds(totalTime);
        this.listener = listener;
        this.delayMillis = (int) unit.toMillis(delayTime); // 不满1个单位会被舍弃
        this.periodMillis = (int) unit.toMillis(period);
        // new Handler(this) binds to the constructing thread's looper, so construction needs a
        // looper thread, and listener calls run on that thread.
        this.handler = new Handler(this);
    }

    // 以下静态方法供计时任务访问计时器状态
    public static int getRemainingSeconds(CountdownTimer timer) {
        return timer.remainingSeconds;
    }

    public static Handler getHandler(CountdownTimer timer) {
        return timer.handler;
    }

    public static int getPeriodMillis(CountdownTimer timer) {
        return timer.periodMillis;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_TICK:
                if (listener != null) {
                    // arg1 is passed on as the remaining time in seconds.
                    listener.onTick(msg.arg1);
                }
                break;
            case WHAT_STOP:
                if (listener != null) {
                    listener.onStop();
                }
                break;
        }
        return false;
    }

    /**
     * Returns the stored value so a caller can use it inline.
     */
    public static int setRemainingSeconds(CountdownTimer timer, int seconds) {
        timer.remainingSeconds = seconds;
        return seconds;
    }

    /**
     * 开始
     */
    public void start() {
        // Starting while already running cancels the old Timer first, so only one schedule is
        // active at a time.
        if (timer != null) {
            stop();
        }
        timer = new Timer();
        // The remaining time restarts at the full total on each start.
        remainingSeconds = totalSeconds;
        timer.schedule(new TickTask(this), delayMillis, periodMillis);
    }

    /**
     * 停止计时器
     */
    public void stop() {
        if (timer != null) {
            // cancel stops future runs, purge clears cancelled tasks, and nulling the field lets
            // start run again. stop itself does not deliver onStop.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }


    /**
     * Listener that ignores both events, for callers that need neither.
     */
    public static class NoopCountdownListener implements CountdownListener {

        @Override
        public void onTick(int remaining) {
        }

        @Override
        public void onStop() {
        }
    }

    /**
     * 定时器监听器
     */
    public interface CountdownListener {

        /**
         * 每个刻度执行的操作
         *
         * @param remainingTime 剩余时间，时间单位为秒
         */
        void onTick(int remainingTime);

        /**
         * 计时器结束时执行的操作
         */
        void onStop();
    }
}
