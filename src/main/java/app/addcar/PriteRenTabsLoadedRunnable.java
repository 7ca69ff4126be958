package app.addcar;

import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;

/**
 * Finish action of the first load of the car centre: once the basic info and every car's tab data
 * have arrived, the car view is redrawn.
 */
public class PriteRenTabsLoadedRunnable implements Runnable {
  public final PriteRenActivity activity;

  public PriteRenTabsLoadedRunnable(PriteRenActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    PriteRenActivity.callRefreshCarView(this.activity);
  }
}
