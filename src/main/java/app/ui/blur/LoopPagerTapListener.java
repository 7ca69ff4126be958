/*
 * Tap handler for a looping pager: converts the inner pager's current item into a real position
 * and reports it to the item click listener.
 */
package app.ui.blur;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.didichuxing.cube.widget.LoopPagerView;

public class LoopPagerTapListener extends GestureDetector.SimpleOnGestureListener {
    public final LoopPagerView pagerView;

    public LoopPagerTapListener(LoopPagerView pagerView) {
        this.pagerView = pagerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Skips the report when there is no listener or adapter, or the real count is 0 or less,
        // which also avoids a modulo by zero. Example: item 7 with 3 real pages reports 7 % 3 = 1.
        if (!(LoopPagerView.getItemClickListener(this.pagerView) == null || LoopPagerView.getAdapter(this.pagerView) == null || LoopPagerView.getAdapter(this.pagerView).getRealCount() <= 0)) {
            LoopPagerView.getItemClickListener(this.pagerView).onItemClick(LoopPagerView.getViewPagerOf(this.pagerView).getCurrentItem() % LoopPagerView.getAdapter(this.pagerView).getRealCount());
        }
        return super.onSingleTapUp(e);
    }
}
