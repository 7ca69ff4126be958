/*
 * Makes a click on one indicator item select the page at the position captured at construction,
 * using the indicator's view pager.
 */
package app.ui.blur;

import android.view.View;

import com.didichuxing.cube.widget.ViewPagerIndicator;

public class IndicatorItemClickListener implements View.OnClickListener {
   public final ViewPagerIndicator indicator;
   public final int position;

   public IndicatorItemClickListener(ViewPagerIndicator indicator, int position) {
      this.indicator = indicator;
      this.position = position;
   }

   @Override
   public void onClick(View v) {
      this.indicator.viewPager.setCurrentItem(this.position);
   }
}
