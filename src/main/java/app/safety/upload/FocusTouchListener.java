package app.safety.upload;

import android.view.MotionEvent;
import android.view.View;

import app.upgrade.util.Logger;

public class FocusTouchListener implements View.OnTouchListener {
    public final BaseCaptureController detector;

    public FocusTouchListener(BaseCaptureController controller) {
        this.detector = controller;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Acts only on ACTION_DOWN and only while the detector's focus state is
        // 1; other touches leave the translation unchanged.
        if (this.detector.getFocusState() == 1 && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            int left = this.detector.getFocusIcon().getLeft();
            int top = this.detector.getFocusIcon().getTop();
            int width = this.detector.getFocusIcon().getWidth();
            int height = this.detector.getFocusIcon().getHeight();
            Logger.log("down focusIcon, left===" + left + ", w=" + width + ", top=" + top + ", h=" + height);
            // Offset that centres the focus icon on the touch point
            float x = event.getX() - width / 2.0F;
            float y = event.getY() - height / 2.0F;
            Logger.log("down x===" + x + ", y=" + y);
            // Translation is relative to the icon's layout position. Example: touch x 300, width
            // 100, left 50 gives x 250 and transX 200.
            this.detector.setTransX(x - left);
            this.detector.setTransY(y - top);
            Logger.log("down transX===" + this.detector.getTransX() + ", transY=" + this.detector.getTransY());
        }

        // Returning false leaves the touch unconsumed, so the view keeps handling it.
        return false;
    }
}
