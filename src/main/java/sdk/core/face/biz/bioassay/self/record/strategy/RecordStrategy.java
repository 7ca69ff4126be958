/*
 * Holds shared state and timing for recording strategies. Subclasses turn face events into start
 * and end calls, which record timestamps and notify the listener with the strategy's action and
 * the elapsed milliseconds. All delayed work goes through one Handler bound to the main Looper,
 * with the strategy itself as its callback.
 */
package sdk.core.face.biz.bioassay.self.record.strategy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.didichuxing.diface.biz.bioassay.self.record.strategy.RecordAction;

import app.upgrade.util.Logger;

import java.util.concurrent.TimeUnit;

/**
 * 录制策略基类：根据人脸事件在主线程 Handler 上控制录制的开始与结束
 */
public abstract class RecordStrategy implements Handler.Callback {
    public static final String LOG_TAG = "xxxx";

    /**
     * The manager skips disabled strategies when dispatching.
     */
    public boolean enabled = true;
    /**
     * Cleared by subclasses once their one-shot action has happened.
     */
    public boolean isFirst = true;
    public final RecordStrategyListener listener;
    public final Handler handler;
    public boolean recording;
    public long startTime;
    public long endTime;
    public final int durationMs;

    public RecordStrategy(int maxSeconds, RecordStrategyListener listener) {
        // Seconds are converted to millis and cast to int: 10 gives 10000, and beyond about
        // 2147483 seconds the cast overflows.
        this.durationMs = (int) TimeUnit.SECONDS.toMillis(maxSeconds);
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    public void end() {
        RecordAction action = getAction();
        Logger.debug(LOG_TAG, "end: getAction : "+action.name());
        recording = false;
        endTime = System.currentTimeMillis();
        listener.onRecordEnd(getElapsed(), action);
    }

    public int getElapsed() {
        // Milliseconds from the last start to the last end, as an int.
        return (int) (endTime - startTime);
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void start() {
        RecordAction action = getAction();
        Logger.debug(LOG_TAG, "start: getAction : "+action.name());
        recording = true;
        startTime = System.currentTimeMillis();
        listener.onRecordStart(action);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract RecordAction getAction();
    public abstract void onRecordAction(RecordAction action);

    @Override
    public boolean handleMessage(Message message) {
        // False means unhandled; subclasses override this to process their own message codes.
        return false;
    }
}
