package com.garmetro.dbox.taskmanager;

/**
 *
 * 控车任务
 */
public class CarConTask {

    /**
     * 任务指令
     */
    public byte[] mInstruction;
    /**
     * 任务回调
     */
    public CarConTaskCallback mCarConTaskCallback;
    /**
     * 任务序列号
     */
    public int mSequence = 1;
    /**
     * Milliseconds, because the dispatcher passes it to Handler.postDelayed.
     */
    public static final long DEFAULT_TASK_TIMEOUT = 5000;
    /**
     * 任务超时时间
     */
    public long mTaskTimeout = DEFAULT_TASK_TIMEOUT;
    /**
     * With the default of 1, a task gets one attempt and no retry after a timeout.
     */
    public static final int DEFAULT_MAX_EXECUTE_COUNT = 1;
    /**
     * 最大执行次数
     */
    public int mMaxExecuteCount = DEFAULT_MAX_EXECUTE_COUNT;

    /**
     * 任务回调
     */
    public interface CarConTaskCallback {
        /**
         * 任务执行成功后回调
         *
         * @param response 回复的指令
         */
        void onTaskFinished(byte[] response);

        /**
         * 任务执行超时回调
         */
        void onTaskTimeout();

    }

    /**
     * 获取任务回调
     *
     * @return 任务回调
     */
    public CarConTaskCallback getCarConTaskCallback() {
        return mCarConTaskCallback;
    }

    /**
     * 获取指令
     *
     * @return 指令
     */
    public byte[] getInstruction() {
        return mInstruction;
    }

    /**
     * 获取最大执行次数
     *
     * @return 最大执行次数
     */
    public int getMaxExecuteCount() {
        return mMaxExecuteCount;
    }

    /**
     * 获取已经执行次数
     *
     * @return 已经执行次数
     */
    public int getSequence() {
        // Starts at 1 and counts attempts. A task may run only while this is at most
        // getMaxExecuteCount().
        return mSequence;
    }

    /**
     * 获取任务超时时间
     *
     * @return 任务超时时间
     */
    public long getTaskTimeout() {
        return mTaskTimeout;
    }

    /**
     * 设置已执行次数
     *
     * @param sequence 已执行次数
     */
    public void setSequence(int sequence) {
        mSequence = sequence;
    }

    /**
     * Private, so a task can only be created through Builder.
     */
    private CarConTask() {
    }

    /**
     * 控车任务构造器
     */
    public static class Builder {

        /**
         * Each call returns this same instance, so build() returns a shared object. Use a new
         * Builder for each task.
         */
        public CarConTask mCarConTask;

        public Builder() {
            mCarConTask = new CarConTask();
        }

        /**
         * 设置任务
         *
         * @param instruction 指令集合
         * @return {@link Builder}
         */
        public Builder setInstruction(byte[] instruction) {
            mCarConTask.mInstruction = instruction;
            return this;
        }

        /**
         * 设置任务回调
         *
         * @param carConTaskCallback {@link CarConTaskCallback}
         * @return {@link Builder}
         * @see CarConTaskCallback
         */
        public Builder setCarConTaskCallback(CarConTaskCallback carConTaskCallback) {
            mCarConTask.mCarConTaskCallback = carConTaskCallback;
            return this;
        }

        /**
         * 设置任务超时时间
         *
         * @param timeout 任务超时时间
         * @return {@link Builder}
         */
        public Builder setTaskTimeout(long timeout) {
            mCarConTask.mTaskTimeout = timeout;
            return this;
        }

        /**
         * 设置最大执行次数
         *
         * @param count 最大执行次数
         * @return {@link Builder}
         */
        public Builder setMaxExecuteCount(int count) {
            mCarConTask.mMaxExecuteCount = count;
            return this;
        }

        /**
         * @return {@link CarConTask}
         */
        public CarConTask build() {
            return mCarConTask;
        }

    }
}
