/*
 * Runs detection presenters one at a time, in the order they were added. runNext takes the head of
 * the list as currentTask and flags it if it is the last one. It passes a
 * SequenceCompleteListener, whose onComplete releases the finished task and calls runNext again
 * until the list is empty. Lifecycle events, pause/resume/stop, params and URIs go only to
 * currentTask and are ignored while it is null.
 */
package safety.god.detection.ui;

import android.net.Uri;

import app.card.detect.BaseDetectPresenter;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TaskQueue {
    /**
     * After a task finishes, currentTask keeps pointing to it until runNext replaces it. An empty
     * list leaves it unchanged.
     */
    public BaseDetectPresenter currentTask;
    public List<BaseDetectPresenter> tasks = new LinkedList<>();

    public boolean running;

    /**
     * With no presenters the queue starts empty and is filled later through addTask.
     */
    public TaskQueue(final BaseDetectPresenter... presenters) {
        if(presenters == null || presenters.length == 0) {
            return;
        }

        tasks.addAll(Arrays.asList(presenters));
    }

    public static BaseDetectPresenter getCurrentTask(final TaskQueue queue) {
        return queue.currentTask;
    }

    public String getCurrentTaskName() {
        return currentTask != null ? currentTask.getCollectType() : "";
    }

    public boolean isRunning() {
        return running;
    }

    public void pause() {
        if(null != currentTask) {
            currentTask.pause();
        }
    }
    
    public void resume() {
        if(null != currentTask) {
            currentTask.resume();
        }
    }
    
    public void stop() {
        if(null != currentTask) {
            currentTask.stop();
        }
    }

    /**
     * Releases and detaches the current task, then releases every task still waiting and empties
     * the list. currentTask itself is not cleared.
     */
    public void release() {
        if(null != currentTask) {
            currentTask.release();
            currentTask.detach();
        }

        while (tasks.size() > 0) {
            BaseDetectPresenter task = tasks.remove(0);
            task.release();
        }
        running = false;
    }

    public void onStart() {
        if(null != currentTask) {
            currentTask.onStart();
        }
    }

    public void onStop() {
        if(null != currentTask) {
            currentTask.onStop();
        }
    }

    public void onPause() {
        if(null != currentTask) {
            currentTask.onPause();
        }
    }

    public void onResume() {
        if(null != currentTask) {
            currentTask.onResume();
        }
    }

    public void onDestroy() {
        if(null != currentTask) {
            currentTask.onDestroy();
        }
    }

    public void addTask(BaseDetectPresenter presenter) {
        tasks.add(presenter);
    }

    /**
     * With an empty list this only sets running to false. That is the case after the last task
     * completes.
     */
    public void runNext() {
        if(tasks.isEmpty()) {
            running = false;
            return;
        }

        // running goes back to false once the queue runs empty or is released.
        running = true;
        currentTask = tasks.remove(0);

        // the final task in the queue is flagged before it starts
        if(tasks.isEmpty()) {
            currentTask.markLast();
        }

        currentTask.start(new SequenceCompleteListener(this));
    }

    public void sendParams(final Map<String, Object> params) {
        if(null == currentTask) {
            return;
        }
        currentTask.handleParams(params);
    }

    public void sendUri(final Uri uri) {
        if(null == currentTask) {
            return;
        }
        currentTask.handleUri(uri);
    }
}
