/*
 * Eases out along (t-1)^5+1, which maps 0 to 0 and 1 to 1 and rises fast early; e.g. 0.5 gives
 * 0.96875.
 */
package app.ui.blur;

import android.view.animation.Interpolator;

import com.didichuxing.cube.widget.LoopPagerView;

public class QuintOutInterpolator implements Interpolator {
   public final LoopPagerView view;

   public QuintOutInterpolator(LoopPagerView loopPagerView) {
      this.view = loopPagerView;
   }

   @Override
   public float getInterpolation(float input) {
      float input2 = input - 1.0F;
      return input2 * input2 * input2 * input2 * input2 + 1.0F;
   }
}
