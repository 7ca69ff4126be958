/*
 * On each global layout pass, places the tip's highlight circle over the target view and redraws,
 * until the target reports a nonzero size. Without a custom position, the circle is centered on
 * the target in window coordinates with radius half its width; with one, the center is the
 * target's window origin plus that offset and the radius is left unchanged.
 */
package app.ui.tips;

import android.graphics.Point;
import android.view.ViewTreeObserver;

import com.didi.sdk.util.tips.TipsView;

public class TipsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TipsShowRunnable owner;

    public TipsLayoutListener(TipsShowRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Once measured, later layout passes return here, so the circle is not moved after that.
        if (owner.tips.measured) {
            return;
        }
        if (TipsView.getTargetView(owner.tips).getHeight() > 0 && TipsView.getTargetView(owner.tips).getWidth() > 0) {
            // Only a target with both dimensions positive counts; a zero-size pass still positions
            // the circle and the listener keeps working on later passes.
            owner.tips.measured = true;
        }
        if (!TipsView.hasCustomPosition(owner.tips)) {

            // Center of the target view, radius half its width
            int[] location = new int[2];
            TipsView.getTargetView(owner.tips).getLocationInWindow(location);
            // For a target at window (100, 200) sized 80×40, the center is (140, 220) and the
            // radius 40.
            Point point = new Point(location[0] + TipsView.getTargetView(owner.tips)
                    .getWidth()
                        / 2, location[1] + TipsView.getTargetView(owner.tips)
                            .getHeight()
                                / 2);
            TipsView.setCircleCenter(owner.tips, point);
            TipsView.setCircleRadius(owner.tips, TipsView.getTargetView(owner.tips)
                    .getWidth()
                        / 2);
        }
        else {
            int[] location = new int[2];
            TipsView.getTargetView(owner.tips).getLocationInWindow(location);
            // For a target at window (100, 200) with custom offset (10, 5), the center is (110,
            // 205).
            TipsView.setCircleCenter(owner.tips,
                    new Point(location[0] + TipsView.getCustomPosition(owner.tips).x, location[1] + TipsView.getCustomPosition(owner.tips).y));
        }
        owner.tips.invalidate();

        TipsView.onTargetLayout(owner.tips);

    }
}
