/*
 * Runs queued control tasks over BLE from static state that every caller shares. executeTask takes
 * the head of the queue, writes its instruction and schedules sTimeoutTask on the main handler.
 * While a write waits for a reply or a timeout, sIsTaskRunning stops executeTask from starting
 * another. A notification frame whose first byte matches the current task's command code cancels
 * the timeout and finishes the task. A timeout counts as one attempt and puts the task back at the
 * front of the queue until its maximum is passed.
 */
package com.garmetro.dbox.taskmanager;

import com.garmetro.dbox.utils.ConstantUtils;
import com.garmetro.dbox.utils.StaticUtils;

import sdk.common.ble.callback.NotificationCallback;
import d.d.d.f.BleClient;
import sdk.device.link.FrameParser;
import sdk.device.link.util.InstructionUtils;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 任务管理器
 */
public class DboxDispatchManager {


    /**
     * 控车任务运行标记
     */
    public static AtomicBoolean sIsTaskRunning = new AtomicBoolean(false);
    /**
     * 任务列表
     */
    public static LinkedList<CarConTask> sCarConTaskLinkList = new LinkedList<>();
    /**
     * 当前正在处理的任务
     */
    public static CarConTask sCurrentCarConTask;

    /**
     * 底层接受返回帧时回调
     */
    public static NotificationCallback sDBLENotificationCallback = new NotificationCallback() {
        @Override
        public void onNotificationEnable(int result, String succservice, String succcharacteristic, String error) {

        }

        @Override
        public void onNotificationDisable(int result, String errorservice, String errorcharacter, String error) {

        }

        // Only when FrameParser.feed returns true is a frame fetched with getFrame and checked
        // against the current task.
        @Override
        public void onNotificationResult(int result, String succservice, String succcharacteristic, byte[] value) {

            // The UUIDs are compared ignoring case, so upper- or lower-case hex from the stack
            // both match.
            if (!ConstantUtils.SERVICE_UUID.equalsIgnoreCase(succservice)
                    || !ConstantUtils.NOTIFY_CHARACTERISTIC_UUID.equalsIgnoreCase(succcharacteristic)) {
                return;
            }

            // A non-zero result is dropped without touching the current task, so its timeout stays
            // scheduled.
            if (result != 0) {
                return;
            }

            /*
             *
             * 解析帧
             * */
            if (FrameParser.getInstance().feed(value)) {
                byte[] response = FrameParser.getInstance().getFrame();
                // Matching uses only the first byte. Frames with any other code are ignored, and
                // the pending timeout keeps running.
                if (sCurrentCarConTask != null
                        && response[0] == InstructionUtils.getCommandCode(sCurrentCarConTask.getInstruction())) {
                    /**
                     * 收到了当前任务回复的回复帧
                     *
                     */
                    if (sCurrentCarConTask.getCarConTaskCallback() != null) {
                        // 取消超时任务
                        StaticUtils.sMainHandler.removeCallbacks(sTimeoutTask);
                        // The flag is cleared before onTaskFinished and executeTask, so the next
                        // queued task can start straight after the callback.
                        sIsTaskRunning.set(false);
                        sCurrentCarConTask.getCarConTaskCallback().onTaskFinished(response);
                        executeTask();
                    }
                }
            }
        }

    };

    static {
        // The callback is registered once, when the class is loaded.
        BleClient.registerNotificationCallback(sDBLENotificationCallback);
    }

    /**
     * 添加一条任务到队尾
     *
     * @param carConTask 任务对象
     */
    public static synchronized void enQueue(CarConTask carConTask) {
        if (carConTask == null) {
            return;
        }

        // The task is appended at the tail, and executeTask starts it only if nothing is running.
        sCarConTaskLinkList.offer(carConTask);
        executeTask();
    }

    /**
     * 添加一条任务到队首
     *
     * @param carConTask 任务对象
     */
    public static synchronized void enQueueFirst(CarConTask carConTask) {
        if (carConTask == null) {
            return;
        }

        // The task goes ahead of all waiting tasks; sTimeoutTask uses this to retry the current
        // task.
        sCarConTaskLinkList.offerFirst(carConTask);
        executeTask();
    }

    /**
     * 执行一条任务
     */
    public static synchronized void executeTask() {

        if (sIsTaskRunning.get()) {
            // 任务正在运行，直接返回即可
            return;
        }

        if (sCarConTaskLinkList.size() == 0) {
            // 任务列表为空
            return;
        }

        // poll removes the head, which becomes current even if the checks below skip it.
        sCurrentCarConTask = sCarConTaskLinkList.poll();
        /**
         * 校验是否可执行
         */
        if (sCurrentCarConTask.getSequence() > sCurrentCarConTask.getMaxExecuteCount()) {
            // 任务已经执行最大次数
            executeTask();
            // A task whose sequence already exceeds its maximum is discarded without any callback,
            // and the next one is tried.
            return;
        }


        /*
        * 校验指令是否合法
        * */
        if (!InstructionUtils.isSendable(sCurrentCarConTask.getInstruction())) {
            // An instruction that isSendable rejects is also discarded without a callback.
            executeTask();
            return;
        }

        //置为运行标记
        sIsTaskRunning.set(true);
        // 直接执行
        BleClient.write(sCurrentCarConTask.getInstruction());
        // The timeout is scheduled on the main thread after the write; with no matching reply
        // within getTaskTimeout ms (5000 by default), sTimeoutTask runs.
        StaticUtils.sMainHandler.postDelayed(sTimeoutTask, sCurrentCarConTask.getTaskTimeout());
    }

    /**
     * 任务超时
     */
    public static Runnable sTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // 设置运行标记
            sIsTaskRunning.set(false);
            if (sCurrentCarConTask != null) {
                // Example: with max 3 and sequence starting at 1, the first two timeouts raise it
                // to 2 and 3 and retry the task. The third timeout makes 4 > 3, so onTaskTimeout
                // fires after three writes.
                sCurrentCarConTask.setSequence(sCurrentCarConTask.getSequence() + 1);
                if (sCurrentCarConTask.getSequence() > sCurrentCarConTask.getMaxExecuteCount()) {
                    // 达到最大执行次数
                    CarConTask timedOutTask = sCurrentCarConTask;
                    // Cleared before the callback, so a late reply can no longer match this task.
                    sCurrentCarConTask = null;
                    if (timedOutTask.getCarConTaskCallback() != null) {
                        timedOutTask.getCarConTaskCallback().onTaskTimeout();
                    }

                } else {
                    // 任务重新添加到任务队列头部重新执行
                    enQueueFirst(sCurrentCarConTask);
                }

                // 执行下一条任务
                executeTask();
            }
        }
    };


}
