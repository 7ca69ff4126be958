/*
 * Defers a canvas state change. It captures the view, the target state and a flag when
 * constructed, and passes all three to the view's static applyState when run.
 */
package app.canvas;

import com.didichuxing.gallery.widget.CanvasView;

public class CanvasStateRunnable implements Runnable {

    public final CanvasView canvasView;

    public final CanvasView.State state;

    public final boolean flag;

    public CanvasStateRunnable(CanvasView canvasView, CanvasView.State state,
                               boolean flag) {
        this.canvasView = canvasView;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public void run() {
        CanvasView.applyState(canvasView, state, flag);
    }
}
