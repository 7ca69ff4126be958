package clc.utils.taskmanager;

import common.task.model.TaskResult;

/**
 * Stand-in for the task library's step (outside code): one piece of work in a TaskManager chain,
 * run on the UI thread or a worker thread, taking the previous step's result and giving the next
 * one's. A step overrides one of a / onExecute / execute.
 */
public abstract class Task {
    public enum RunningStatus {
        UI_THREAD, WORK_THREAD
    }

    public final RunningStatus runningStatus;

    public Task(RunningStatus runningStatus) {
        this.runningStatus = runningStatus;
    }

    public TaskResult a(TaskResult result) {
        return onExecute(result);
    }

    public TaskResult onExecute(TaskResult result) {
        return execute(result);
    }

    public TaskResult execute(TaskResult result) {
        return result;
    }
}
