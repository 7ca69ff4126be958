/*
 * ViewPager listener for the cars card: it stores the selected page and, once scrolling stops,
 * asks the holder to animate its height to that page.
 */
package app.card.listener;

import androidx.viewpager.widget.ViewPager;

import app.tracking.StatisticTracker;
import com.gardenor.card.framework.cardimpl.FeedCarsCard;

public class CarPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  public final FeedCarsCard.MyViewHolder holder;
  /**
   * Starts at 0 and changes only in onPageSelected, so an idle state before any selection animates
   * to page 0.
   */
  public int position;
  
  public CarPageChangeListener(FeedCarsCard.MyViewHolder paramMyViewHolder)
  {
    this.holder = paramMyViewHolder;
  }
  
  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
    // Height animates to the last selected page only after scrolling stops.
    if (paramInt == ViewPager.SCROLL_STATE_IDLE) {
      holder.animateHeight(position);
    }
  }
  
  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
  
  @Override
  public void onPageSelected(int paramInt)
  {
    // Stored before tracking so the next idle state uses the new page even if tracking throws.
    position = paramInt;
    StatisticTracker.newBuilder().page("home").module("carInfo").slide();
  }
}
