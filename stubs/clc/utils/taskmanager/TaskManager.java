package clc.utils.taskmanager;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import common.task.model.TaskResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the task library's chain runner (outside code): runs its steps one after another,
 * each on its thread (UI steps on the main looper, work steps on the manager's worker), handing
 * each step's result to the next, null too (the home and main screens restore the saved city in a
 * step that returns null, and their next step locates the city). A step that throws ends the chain.
 */
public class TaskManager {
    public final String name;
    private final List<Task> tasks = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ExecutorService worker;

    public TaskManager(String name) {
        this.name = name;
    }

    public TaskManager() {
        this("task-manager");
    }

    public TaskManager addTask(Task task) {
        tasks.add(task);
        return this;
    }

    public TaskManager next(Task task) {
        return addTask(task);
    }

    public TaskManager a(Task task) {
        return addTask(task);
    }

    /** Starts the chain queued so far; the queue is then free for the next chain. */
    public void execute() {
        List<Task> chain = new ArrayList<>(tasks);
        tasks.clear();
        run(chain, 0, new TaskResult());
    }

    public void c() {
        execute();
    }

    private synchronized ExecutorService worker() {
        if (worker == null) worker = Executors.newSingleThreadExecutor();
        return worker;
    }

    private void run(final List<Task> chain, final int index, final TaskResult input) {
        if (index >= chain.size()) return;
        final Task task = chain.get(index);
        Runnable step = new Runnable() {
            @Override
            public void run() {
                TaskResult output;
                try {
                    output = task.a(input);
                } catch (RuntimeException e) {
                    Log.e("TaskManager", name + ": " + task.getClass().getSimpleName() + " failed", e);
                    return;
                }
                TaskManager.this.run(chain, index + 1, output);
            }
        };
        if (task.runningStatus == Task.RunningStatus.UI_THREAD) {
            if (Looper.myLooper() == Looper.getMainLooper()) step.run();
            else main.post(step);
        } else {
            worker().execute(step);
        }
    }
}
