/*
 * Runs a configured sequence of liveness actions one frame at a time. The first handleFrame
 * announces the sequence and starts action 0. After that, each frame goes to
 * engine.livenessDetect, and a pass moves on to the next action until the last pass dispatches the
 * results. Frames that do not pass drive the progress, elapsed-time, stillness and timeout signals
 * to the holder. Every analysed frame is offered to FaceTopK, and reset returns the stage to its
 * not-started state.
 */
package face.liveness.pipeline;

import com.didichuxing.sdk.alphaface.core.liveness.LivenessManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测环节指定动作
 */
public class ActionStage extends DetectionStage<List<Listener.FaceFrame>> {

    public static final int PHASE_IDLE = 0;
    public static final int PHASE_ACTIVE = 1;

    /**
     * Holds at most bufferSize (1) frame. FaceTopK replaces it only for a strictly higher score,
     * so the list keeps the best frame seen so far.
     */
    public final List<Listener.FaceFrame> results;
    /**
     * 检测动作队列
     */
    public int[] actionSequence;
    /**
     * 无动作的超时时间
     */
    public final int stillTimeoutMs;
    /**
     * 检测超时  --检测时处理的时间
     */
    public final int maxDurationMs;

    /**
     * 缓存最优结果的长度
     */
    public final int bufferSize = 1;
    /**
     * 动作顺序标记
     */
    public int stepIndex = -1;

    /**
     * 开始无动作的时间
     */
    public long stillSinceMs;
    /**
     * 当前动作开始检测的时间
     */
    public long startTimeMs;

    public ActionStage(LivenessManager manager) {
        super(manager);
        results = new ArrayList<>(bufferSize);
        actionSequence = config.getActionSequence();
        stillTimeoutMs = config.getActionTimeoutMs();
        maxDurationMs = config.getTimeoutMs();
    }

    @Override
    public boolean shouldHandle() {
        // Returning false makes dispatchFrame always run this stage's own handleFrame instead of
        // forwarding to next.
        return false;
    }

    @Override
    public void reset() {
        holder.dispatchStop();
        results.clear();
        stepIndex = -1;
        stillSinceMs = 0L;
    }

    @Override
    public List<Listener.FaceFrame> getResult() {
        return results;
    }

    @Override
    public void handleFrame(byte[] rgba, int width, int height, int blinkFrames, float blinkThreshold, float mouthThreshold, float headThreshold) {

        //未检测前先赋值第一个状态
        if (stepIndex < 0) {
            sendActionSequence();
            // The pre-increment runs before the call, so startStep already sees stepIndex 0; 0 is
            // passed as the previous action.
            startStep(0, actionSequence[++stepIndex]);
        }
        float[] data = engine.livenessDetect(rgba, width, height, blinkFrames, blinkThreshold, mouthThreshold, headThreshold);
        //动作检测通过继续检测后面的动作
        if (null != data && data.length == 3) {
            // notifyStepChange runs before stepIndex moves, so it reports the action just passed.
            // With sequence {3, 1}, a pass at index 0 starts action 1 at index 1. A pass at index
            // 1 then reports index 2, the sequence length, and dispatches the results.
            if (data[0] == 1) {
                notifyStepChange(1, 0);
                //最后一个动作完成后回调结果
                if (stepIndex == actionSequence.length - 1) {
                    holder.dispatchRect(actionSequence[stepIndex], 5, ++stepIndex, actionSequence.length);
                    holder.dispatchResults(results);
                } else {
                    startStep(actionSequence[stepIndex], actionSequence[++stepIndex]);
                }
            } else {
                // Only three-value results that did not pass reach this branch; a null or
                // differently sized result skips every check for that frame.
                checkTimeout();
                if (data[1] >= 1.0F && data[1] <= 4.0F) {
                    //回调阶段 进度回调
                    holder.dispatchState((int) data[1]);
                }
                holder.dispatchCount((int) data[1]);
                checkStill(data[1]);
            }
            //top-K
            FaceTopK.insertCandidate(data[2], 1.0, data[2], rgba, width, height, bufferSize, results);
        }
    }

    /**
     * 静止超过设定值暂停循环
     */
    private void checkStill(float label) {
        // The first still frame starts the clock and only a non-zero label clears it, so every
        // later still frame past stillTimeoutMs reports another pause.
        if (label == 0) {
            if (stillSinceMs == 0L) {
                stillSinceMs = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stillSinceMs > stillTimeoutMs) {
                //暂停检测
                notifyStepChange(0, 1);
                holder.dispatchPause();
            }
        } else {
            stillSinceMs = 0L;
        }
    }

    /**
     * 传动作数组
     */
    private void sendActionSequence() {
        holder.dispatchIndexes(actionSequence);
    }

    /**
     * 超过配置时间了就重置链
     */
    private void checkTimeout() {
        int elapsed = (int) (System.currentTimeMillis() - startTimeMs);
        holder.dispatchTime(elapsed);
        // startTimeMs is not moved here, so every later non-passing frame of this action reports
        // the timeout again until startStep runs.
        if (elapsed >= maxDurationMs) {
            notifyStepChange(0, 2);
            holder.dispatchReset();
        }
    }

    /**
     * Callers advance stepIndex first, because the rect callback reports it; the action clock
     * restarts only after the engine and holder calls.
     */
    private void startStep(int oldStep, int newStep) {
        //通知引擎目标动作
        engine.livenessProcess(1, newStep);
        //回调动作变化
        holder.dispatchRect(oldStep, newStep, stepIndex, actionSequence.length);
        startTimeMs = System.currentTimeMillis();
    }

    /**
     * 通知引擎当前动作，并回调关键点
     */
    private void notifyStepChange(int beTartget, int completed) {
        // The three callers pass completed as 0 after a pass, 1 on a stillness pause and 2 on a
        // timeout; beTartget is 1 only after a pass.
        int[] data = engine.livenessProcess(0, actionSequence[stepIndex]);
        holder.dispatchKeyPoints(beTartget, completed, actionSequence[stepIndex], data);
    }
}
