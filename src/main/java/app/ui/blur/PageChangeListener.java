package app.ui.blur;

import androidx.viewpager.widget.ViewPager;

import com.didichuxing.cube.widget.MyViewPagerIndicator;

public class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
   public final MyViewPagerIndicator indicator;

   public PageChangeListener(MyViewPagerIndicator indicator) {
      this.indicator = indicator;
   }

   @Override
   public void onPageSelected(int position) {
      // All dots go back to the normal colour, then the selected one is painted.
      MyViewPagerIndicator.refreshNormalColor(this.indicator);
      this.indicator.setSelectedChild(position);
   }
}
