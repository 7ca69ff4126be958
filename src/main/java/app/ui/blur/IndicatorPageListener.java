/*
 * Keeps a ViewPagerIndicator in step with its pager. Scroll progress goes to syncIndicator as it
 * happens, and a newly selected page resets the colors before its tab is marked selected.
 */
package app.ui.blur;

import androidx.viewpager.widget.ViewPager;

import com.didichuxing.cube.widget.ViewPagerIndicator;

public class IndicatorPageListener implements ViewPager.OnPageChangeListener {
   public final ViewPagerIndicator indicator;

   public IndicatorPageListener(ViewPagerIndicator indicator) {
      this.indicator = indicator;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      ViewPagerIndicator.syncIndicator(this.indicator, position, positionOffset);
   }

   @Override
   public void onPageSelected(int position) {
      ViewPagerIndicator.resetColors(this.indicator);
      this.indicator.setSelectedTab(position);
   }
}
