/*
 * Posted by DetectLoopTask; when run, it calls retry on that loop's detector.
 */
package app.face.manager.task;

public class RetryTask implements Runnable {

    public final DetectLoopTask loop;

    public RetryTask(DetectLoopTask loop) {
        this.loop = loop;
    }

    @Override
    public void run() {
        loop.detector.retry();
    }
}
