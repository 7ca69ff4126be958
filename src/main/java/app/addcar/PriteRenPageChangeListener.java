package app.addcar;

import androidx.viewpager.widget.ViewPager;

import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;

/**
 * Keeps the car centre's current position on the page the user turned to, so a refresh stays on
 * that car.
 */
public class PriteRenPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  public final PriteRenActivity activity;

  public PriteRenPageChangeListener(PriteRenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPageSelected(int position) {
    PriteRenActivity.setCurrentPosition(this.activity, position);
  }
}
