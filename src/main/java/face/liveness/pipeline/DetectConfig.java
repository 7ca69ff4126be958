/*
 * Holds detection settings in final fields that are copied once from a Builder, with getters to
 * read them. Builder starts every setting at a default, and its chained setters or public fields
 * override those defaults. build() then passes the builder to the constructor, which reads each
 * value through Builder's static accessors. Of these settings, ActionStage reads the action
 * sequence, the still timeout and the per-action timeout.
 */
package face.liveness.pipeline;

/**
 * 检测环节配置类
 */
public class DetectConfig {

    /**
     * 采集间隔时间
     */
    public final long intervalMs;
    /**
     * 采集数
     */
    public final int windowSize;

    public final int minFrames;
    /**
     * 每个动作重试数
     */
    public final int retryCount;

    /**
     * 侧脸角度
     */
    public final double yawThreshold;

    /**
     * Like yawThreshold, this has no Builder default, so it is 0.0 unless a setter or the public
     * field sets it.
     */
    public final double pitchThreshold;
    /**
     * 盲检人脸个数
     */
    public final int faceCount;
    /**
     * list 容量
     */
    public final int bufferSize;

    /**
     * Null unless setSink was called or the field was set, since Builder gives it no default.
     */
    public final Listener sink;
    /**
     * 检测动作序列
     */
    public final int[] actionSequence;
    /**
     * 检测超时  --检测时处理的时间
     */
    public final int timeoutMs;
    /**
     * 无动作的超时时间
     */
    public final int actionTimeoutMs;
    /**
     * 是否可用
     */
    public final boolean enabled;
    /**
     * 每次检测的间隔时间
     */
    public final int delayMs;

    public final int mode;

    public final float blinkThreshold;

    public final float mouthThreshold;

    public final float headThreshold;

    public final float matchThreshold;

    public final float smoothing;

    /**
     * The Marker argument is never read; build() passes null, and the result is the same as with
     * the one-argument constructor.
     */
    public DetectConfig(Builder builder, Marker marker) {
        this(builder);
    }

    /**
     * Fields are copied one by one through Builder's static getters. Adding a setting needs a
     * Builder field, its static getter, a line here, and a field with a getter above.
     */
    public DetectConfig(Builder builder) {
        intervalMs = Builder.getIntervalMs(builder);
        windowSize = Builder.getWindowSize(builder);
        minFrames = Builder.getMinFrames(builder);
        retryCount = Builder.getRetryCount(builder);
        yawThreshold = Builder.getYawThreshold(builder);
        pitchThreshold = Builder.getPitchThreshold(builder);
        faceCount = Builder.getFaceCount(builder);
        bufferSize = Builder.getBufferSize(builder);
        sink = Builder.getSink(builder);
        // Only the array reference is copied, so later writes to the builder's array show up in
        // this config and in ActionStage.
        actionSequence = Builder.getActionSequence(builder);
        timeoutMs = Builder.getTimeoutMs(builder);
        actionTimeoutMs = Builder.getActionTimeoutMs(builder);
        enabled = Builder.isEnabled(builder);
        delayMs = Builder.getDelayMs(builder);
        blinkThreshold = Builder.getBlinkThreshold(builder);
        mouthThreshold = Builder.getMouthThreshold(builder);
        headThreshold = Builder.getHeadThreshold(builder);
        matchThreshold = Builder.getMatchThreshold(builder);
        smoothing = Builder.getSmoothing(builder);
        mode = Builder.getMode(builder);
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * ActionStage keeps this as stillTimeoutMs; with the default 1000, a still run longer than
     * 1000 ms, such as 1001 ms, reports a pause.
     */
    public int getActionTimeoutMs() {
        return actionTimeoutMs;
    }

    /**
     * ActionStage keeps this as maxDurationMs; with the default 10000, a reset is signalled once
     * 10000 ms have passed on one action.
     */
    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMinFrames() {
        return minFrames;
    }

    public double getPitchThreshold() {
        return pitchThreshold;
    }

    public double getYawThreshold() {
        return yawThreshold;
    }

    public float getSmoothing() {
        return smoothing;
    }

    public Listener getSink() {
        return sink;
    }

    /**
     * ActionStage indexes this array directly; an empty array makes its first frame throw
     * ArrayIndexOutOfBoundsException.
     */
    public int[] getActionSequence() {
        return actionSequence;
    }

    public int getWindowSize() {
        return windowSize;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public int getDelayMs() {
        return delayMs;
    }

    public float getMatchThreshold() {
        return matchThreshold;
    }

    public float getHeadThreshold() {
        return headThreshold;
    }

    public float getMouthThreshold() {
        return mouthThreshold;
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public int getMode() {
        return mode;
    }

    public float getBlinkThreshold() {
        return blinkThreshold;
    }

    /**
     * Mutable, with public fields and chained setters that each store a value unchecked and return
     * this; the defaults below apply to anything left untouched.
     */
    public static final class Builder {
        public long intervalMs = 75;

        public int windowSize = 1000;

        public int minFrames = 5;

        public int retryCount = 3;

        /**
         * yawThreshold and pitchThreshold have no initializer and start at 0.0.
         */
        public double yawThreshold;

        public double pitchThreshold;

        public int faceCount = 1;

        public int bufferSize = 1000;

        public Listener sink;

        /**
         * With this one-entry default, ActionStage needs a single pass: the pass at index 0 is
         * also the last, so it reports index 1 of 1 and dispatches the results.
         */
        public int[] actionSequence = new int[]{3};

        /**
         * Both timeouts are in milliseconds and are compared in ActionStage with differences of
         * System.currentTimeMillis.
         */
        public int timeoutMs = 10000;

        public int actionTimeoutMs = 1000;

        public boolean enabled = true;

        public int delayMs = 500;

        public float blinkThreshold = 0.3F;
        public float mouthThreshold = 0.3F;
        public float headThreshold = 0.6F;
        public float matchThreshold = 0.78F;
        public float smoothing = 0.1F;

        public int mode = 0;

        public Builder() {
        }

        /**
         * The DetectConfig constructor reads every value through these static accessors, one per
         * field.
         */
        public static long getIntervalMs(Builder builder) {
            return builder.intervalMs;
        }

        public static int getWindowSize(Builder builder) {
            return builder.windowSize;
        }

        public static int getTimeoutMs(Builder builder) {
            return builder.timeoutMs;
        }

        public static int getActionTimeoutMs(Builder builder) {
            return builder.actionTimeoutMs;
        }

        public static boolean isEnabled(Builder builder) {
            return builder.enabled;
        }

        public static int getDelayMs(Builder builder) {
            return builder.delayMs;
        }

        public static float getBlinkThreshold(Builder builder) {
            return builder.blinkThreshold;
        }

        public static float getMouthThreshold(Builder builder) {
            return builder.mouthThreshold;
        }

        public static float getHeadThreshold(Builder builder) {
            return builder.headThreshold;
        }

        public static float getMatchThreshold(Builder builder) {
            return builder.matchThreshold;
        }

        public static float getSmoothing(Builder builder) {
            return builder.smoothing;
        }

        public static int getMode(Builder builder) {
            return builder.mode;
        }

        public static int getMinFrames(Builder builder) {
            return builder.minFrames;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }


        public static double getYawThreshold(Builder builder) {
            return builder.yawThreshold;
        }

        public static double getPitchThreshold(Builder builder) {
            return builder.pitchThreshold;
        }

        public static int getFaceCount(Builder builder) {
            return builder.faceCount;
        }

        public static int getBufferSize(Builder builder) {
            return builder.bufferSize;
        }

        public static Listener getSink(Builder builder) {
            return builder.sink;
        }

        public static int[] getActionSequence(Builder builder) {
            return builder.actionSequence;
        }

        public Builder setIntervalMs(long intervalMs) {
            this.intervalMs = intervalMs;
            return this;
        }

        public Builder setMinFrames(int minFrames) {
            this.minFrames = minFrames;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setWindowSize(int windowSize) {
            this.windowSize = windowSize;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setBufferSize(int bufferSize) {
            this.bufferSize = bufferSize;
            return this;
        }

        public Builder setFaceCount(int faceCount) {
            this.faceCount = faceCount;
            return this;
        }

        public Builder setDelayMs(int delayMs) {
            this.delayMs = delayMs;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPitchThreshold(double pitchThreshold) {
            this.pitchThreshold = pitchThreshold;
            return this;
        }

        public Builder setYawThreshold(double yawThreshold) {
            this.yawThreshold = yawThreshold;
            return this;
        }

        public Builder setHeadThreshold(float headThreshold) {
            this.headThreshold = headThreshold;
            return this;
        }

        public Builder setMouthThreshold(float mouthThreshold) {
            this.mouthThreshold = mouthThreshold;
            return this;
        }

        public Builder setBlinkThreshold(float blinkThreshold) {
            this.blinkThreshold = blinkThreshold;
            return this;
        }

        public Builder setSink(Listener sink) {
            this.sink = sink;
            return this;
        }

        public Builder setMatchThreshold(float matchThreshold) {
            this.matchThreshold = matchThreshold;
            return this;
        }

        /**
         * Stores the caller's array, not a copy.
         */
        public Builder setActionSequence(int[] actionSequence) {
            this.actionSequence = actionSequence;
            return this;
        }

        public Builder setActionTimeoutMs(int actionTimeoutMs) {
            this.actionTimeoutMs = actionTimeoutMs;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }


        public Builder setSmoothing(float smoothing) {
            this.smoothing = smoothing;
            return this;
        }

        /**
         * Each call copies the current values into a new config, so one builder can produce
         * several; the actionSequence array stays shared among them.
         */
        public DetectConfig build() {
            return new DetectConfig(this, null);
        }
    }
}
