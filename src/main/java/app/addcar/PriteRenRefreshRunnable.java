/*
 * Wraps PriteRenActivity.callRefreshCarView for the given activity, so the refresh can be passed
 * wherever a Runnable is expected.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;

public class PriteRenRefreshRunnable implements Runnable {
  public final PriteRenActivity activity;
  
  public PriteRenRefreshRunnable(PriteRenActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    PriteRenActivity.callRefreshCarView(this.activity);
  }
}
