/*
 * One-shot layout listener that, once the preview view is laid out, schedules GlCameraStartTask on
 * that view after 200 ms.
 */
package app.card.detect;

import android.view.ViewTreeObserver;

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BaseDetectPresenter focusView;

    public LayoutReadyListener(BaseDetectPresenter focusView) {
        this.focusView = focusView;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps later layout passes from starting the camera again.
        BaseDetectPresenter.getPreviewView(focusView).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        BaseDetectPresenter.getPreviewView(focusView).postDelayed(new GlCameraStartTask(this), 200L);
    }
}
