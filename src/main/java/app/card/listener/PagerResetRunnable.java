/*
 * Runnable that moves the cars pager back to page 0 when the adapter's real count has grown past
 * its recorded position, then stores the count as the new position.
 */
package app.card.listener;

import com.gardenor.card.framework.cardimpl.FeedCarsAdapter2;

public class PagerResetRunnable
  implements Runnable
{
  public final FeedCarsAdapter2 adapter;
  
  public PagerResetRunnable(FeedCarsAdapter2 paramFeedCarsAdapter2)
  {
    this.adapter = paramFeedCarsAdapter2;
  }
  
  @Override
  public void run()
  {
    // Returns early when there is no view, leaving position unchanged.
    if ((adapter.getPagerView() == null) || (adapter.getPagerView().getViewPager() == null)) {
      return;
    }
    // Example: position 2 with count 3 jumps to page 0 and sets position to 3. A count of 2 or
    // less stays on the current page but still updates position.
    if (adapter.getRealCount() > adapter.position) {
      adapter.getPagerView().getViewPager().setCurrentItem(0);
    }
    adapter.position = adapter.getRealCount();
  }
}
