/*
 * Base for a chain of frame-processing stages linked through next. dispatchFrame sends a frame to
 * the next stage when shouldHandle() is true and a next stage exists, and otherwise to this
 * stage's own handleFrame. resetChain calls reset on this stage and on every stage after it. The
 * constructor fills engine, config and holder before any subclass constructor body runs, so
 * subclasses can read config there.
 */
package face.liveness.pipeline;

import app.face.manager.task.AlphaFaceWrapper;

import com.didichuxing.sdk.alphaface.core.liveness.LivenessManager;

/**
 * 检测环节链式处理
 */
public abstract class DetectionStage<Out> {

    public final LivenessManager manager;

    public final AlphaFaceWrapper engine;

    public final DetectConfig config;

    public final ListenerHolder holder;

    public DetectionStage next;

    public DetectionStage(LivenessManager manager) {
        this.manager = manager;
        this.engine = manager.a();
        this.config = manager.f();
        this.holder = manager.e();
    }

    /**
     * 设置下一个阶段
     */
    public void setNext(DetectionStage stage) {
        this.next = stage;
    }

    /**
     * 重置链上的所有阶段
     */
    public void resetChain() {
        // Resets each stage from this one to the end of the chain.
        DetectionStage stage = this;
        while (stage != null) {
            stage.reset();
            stage = stage.next;
        }
    }

    public abstract Out getResult();

    public abstract boolean shouldHandle();

    /**
     * 执行实际的处理逻辑
     */
    public abstract void handleFrame(byte[] rgba, int width, int height,
                                     int blinkFrames, float blinkThreshold, float mouthThreshold, float headThreshold);

    public abstract void reset();

    /**
     * 提交处理逻辑
     */
    public final void dispatchFrame(byte[] rgba, int width, int height,
                                    int blinkFrames, float blinkThreshold, float mouthThreshold, float headThreshold) {
        // Forwarding goes only one hop: next.handleFrame is called directly, so next's own
        // shouldHandle is not consulted.
        if (shouldHandle() && next != null) {
            next.handleFrame(rgba, width, height, blinkFrames, blinkThreshold, mouthThreshold, headThreshold);
        } else {
            handleFrame(rgba, width, height, blinkFrames, blinkThreshold, mouthThreshold, headThreshold);
        }
    }
}
