/*
 * Wraps the canvas view's refresh so it can be posted and run later as a task.
 */
package app.canvas;

import com.didichuxing.gallery.widget.CanvasView;

public class CanvasRefreshRunnable implements Runnable {

    public final CanvasView canvasView;

    public CanvasRefreshRunnable(CanvasView cv) {
        canvasView = cv;
    }

    @Override
    public void run() {
        canvasView.refresh();
    }
}
