package base.app.module.common.task;

import clc.utils.taskmanager.Task;
import clc.utils.taskmanager.TaskManager;

/**
 * The app's shared task chain: {@code with} queues a step, {@code execute} runs what is queued.
 */
public class TaskRunner extends TaskManager {

    private static TaskRunner instance;

    public TaskRunner() {
        super("task-runner");
    }

    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public TaskRunner with(Task task) {
        addTask(task);
        return this;
    }
}
