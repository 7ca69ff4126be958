/*
 * Runs capture controllers as a queue. startNext moves the head task into currentTask and starts
 * it with a new TaskCompleteCallback. That callback finishes the task and calls startNext again,
 * so the chain advances on each completion until the list is empty. The methods named for the
 * current task forward to it and do nothing before the first start.
 */
package app.detection.ui;

import android.net.Uri;

import app.safety.upload.BaseCaptureController;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A list of capture tasks that are executed one after another in FIFO order.
 */
public class TaskChain {

    /**
     * Holds only tasks still waiting; the running task has already been removed and is held in
     * currentTask.
     */
    public List<BaseCaptureController> tasks = new LinkedList<>();
    /**
     * After the last task completes this still points at it, because startNext returns early on an
     * empty list without clearing it.
     */
    public BaseCaptureController currentTask;
    public boolean started;

    public TaskChain(BaseCaptureController... taskBeans) {
        // A null or empty varargs array leaves the list empty; addTask can fill it later.
        if (taskBeans == null || taskBeans.length == 0) return;
        List<BaseCaptureController> list = tasks;
        list.addAll(Arrays.asList(taskBeans));
    }

    public String getTaskName() {
        return currentTask != null ? currentTask.getName() : "";
    }

    public boolean isStarted() {
        return started;
    }

    public void stopCurrent() {
        if (currentTask != null) currentTask.stop();
    }

    public void pauseCurrent() {
        if (currentTask != null) currentTask.pause();
    }

    public void resumeCurrent() {
        if (currentTask != null) currentTask.resume();
    }

    public void cancelAll() {
        // The running task is finished and released, and queued tasks are removed and finished.
        // currentTask and started are left unchanged.
        if (currentTask != null) {
            currentTask.finish();
            currentTask.release();
        }
        while (tasks.size() > 0) {
            BaseCaptureController task = tasks.remove(0);
            task.finish();
        }
    }

    public void showCurrent() {
        if (currentTask != null) currentTask.show();
    }

    public void hideCurrent() {
        if (currentTask != null) currentTask.hide();
    }

    public void retryCurrent() {
        if (currentTask != null) currentTask.retry();
    }

    public void dismissCurrent() {
        if (currentTask != null) currentTask.dismiss();
    }

    public void resetCurrent() {
        if (currentTask != null) currentTask.reset();
    }

    public void addTask(BaseCaptureController task) {
        tasks.add(task);
    }

    public void startNext() {
        if (tasks.isEmpty()) return;
        started = true;
        currentTask = tasks.remove(0);
        // The last task is marked before it starts. With three queued tasks, the third startNext
        // call empties the list on removal and calls markLast.
        if (tasks.isEmpty()) currentTask.markLast();
        currentTask.start(new TaskCompleteCallback(this));
    }

    public void updateParams(Map<String, Object> params) {
        if (currentTask != null) currentTask.setParams(params);
    }

    public void setResult(Uri uri) {
        if (currentTask != null) currentTask.setResultUri(uri);
    }

    /**
     * Static accessor used by TaskCompleteCallback; it returns null if startNext has never taken a
     * task.
     */
    public static BaseCaptureController getCurrentTask(TaskChain chain) {
        return chain.currentTask;
    }
}
