/*
 * Records where the user pressed in the detection area as a translation for the focus icon, so the
 * click that follows shows the icon centred on the finger. Touches are ignored outside the
 * detecting state.
 */
package app.safety.flow;

import android.view.MotionEvent;
import android.view.View;

import app.upgrade.util.Logger;

public class FocusTouchListener implements View.OnTouchListener {

    public final DetectionPage page;

    public FocusTouchListener(DetectionPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (DetectionPage.getState(page) != DetectionPage.STATE_DETECTING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int focusIconLeft = DetectionPage.getFocusIcon(page).getLeft();
                int focusIconTop = DetectionPage.getFocusIcon(page).getTop();

                int focusIconW = DetectionPage.getFocusIcon(page).getWidth();
                int focusIconH = DetectionPage.getFocusIcon(page).getHeight();

                Logger.log("down focusIcon, left===" + focusIconLeft + "" + focusIconW
                        + ", top=" + focusIconTop + "" + focusIconH);

                // Works out the top-left the icon needs for its centre to sit under the touch:
                // touch x 300 with a 60 px wide icon gives 270.
                float left = event.getX() - focusIconW / 2.0f;
                float top = event.getY() - focusIconH / 2.0f;
                Logger.log("down x===" + left + "" + top);

                // Subtracts the icon's laid-out position to get a translation. With the icon's
                // left at 100, the 270 above becomes offsetX 170.
                float transX = left - focusIconLeft;
                float transY = top - focusIconTop;

                DetectionPage.setOffsetX(page, transX);
                DetectionPage.setOffsetY(page, transY);
                Logger.log("down transX===" + DetectionPage.getOffsetX(page) + ", transY="
                        + DetectionPage.getOffsetY(page));

                break;
        }
        // Returns false so the view's click listener still gets the tap.
        return false;
    }
}
