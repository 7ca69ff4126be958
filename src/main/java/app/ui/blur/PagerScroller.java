/*
 * Replaces the scroll duration a caller passes with its own fixed duration, except during recent
 * touch scrolling.
 */
package app.ui.blur;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.didichuxing.cube.widget.LoopPagerView;

public class PagerScroller extends Scroller {
   public final LoopPagerView pager;
   public final int duration;

   public PagerScroller(LoopPagerView pager, Context ctx, Interpolator interpolation, int duration) {
      super(ctx, interpolation);
      this.pager = pager;
      this.duration = duration;
   }

   @Override
   public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      // When touch scroll is enabled and the last touch is no older than the auto-scroll delay in
      // milliseconds, the caller's duration is halved instead, e.g. 600 becomes 300.
      if (LoopPagerView.isTouchScrollEnabled(this.pager) && System.currentTimeMillis() - LoopPagerView.getLastTouchTime(this.pager) <= LoopPagerView.getAutoScrollDelay(this.pager)) {
         super.startScroll(startX, startY, dx, dy, duration / 2);
      } else {
         super.startScroll(startX, startY, dx, dy, this.duration);
      }

   }

   @Override
   public void startScroll(int startX, int startY, int dx, int dy) {
      super.startScroll(startX, startY, dx, dy, this.duration);
   }
}
