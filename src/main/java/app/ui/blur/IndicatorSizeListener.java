/*
 * Before a draw, copies a preview view's measured size into a RoundRectDrawable and flags it
 * ready, so the copy is made only once.
 */
package app.ui.blur;

import android.view.View;
import android.view.ViewTreeObserver;

public class IndicatorSizeListener implements ViewTreeObserver.OnPreDrawListener {
   public final RoundRectDrawable indicator;
   public final View previewView;

   public IndicatorSizeListener(RoundRectDrawable indicator, View previewView) {
      this.indicator = indicator;
      this.previewView = previewView;
   }

   @Override
   public boolean onPreDraw() {
      if (!RoundRectDrawable.isReady(this.indicator)) {
         RoundRectDrawable.setWidth(this.indicator, this.previewView.getMeasuredWidth());
         RoundRectDrawable.setHeight(this.indicator, this.previewView.getMeasuredHeight());
         RoundRectDrawable.setReady(this.indicator, true);
      }

      // Returning true lets each draw go ahead.
      return true;
   }
}
