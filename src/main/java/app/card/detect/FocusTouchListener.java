/*
 * Touch listener that, on a finger-down while the presenter's state is 1, computes a translation
 * that moves the focus view so its centre lands on the touch point, storing it through the
 * presenter's setters.
 */
package app.card.detect;

import android.view.MotionEvent;
import android.view.View;

import app.upgrade.util.Logger;

public class FocusTouchListener implements View.OnTouchListener {

    public final BaseDetectPresenter focusView;

    public FocusTouchListener(BaseDetectPresenter focusView) {
        this.focusView = focusView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (BaseDetectPresenter.getState(focusView) == 1 && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int left = BaseDetectPresenter.getFocusView(focusView).getLeft();
            int top = BaseDetectPresenter.getFocusView(focusView).getTop();
            int w = BaseDetectPresenter.getFocusView(focusView).getWidth();
            int h = BaseDetectPresenter.getFocusView(focusView).getHeight();
            Logger.info("down focusIcon, left===" + left + ", w=" + w + ", top=" + top + ", h=" + h);

            // Subtracting half the size gives the top-left the view needs; e.g. touch x 300 with w
            // 80 gives 260, and with left 100 transX becomes 160.
            float x = ev.getX() - w / 2f;
            float y = ev.getY() - h / 2f;
            Logger.info("down x===" + x + ", y=" + y);

            BaseDetectPresenter.setTransX(focusView, x - left);
            BaseDetectPresenter.setTransY(focusView, y - top);

            Logger.info("down transX===" + BaseDetectPresenter.getTransX(focusView) + ", transY=" + BaseDetectPresenter.getTransY(focusView));
        }
        // Returning false leaves the event unconsumed so other handlers still receive it.
        return false;
    }
}
