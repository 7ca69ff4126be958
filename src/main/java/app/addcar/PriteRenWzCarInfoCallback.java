/*
 * Receives a WzCarInfo lookup for the PriteRen page without using its data. On failure it shows
 * the message only when showError is set and the code is neither 10014 nor 10015, and its onStart
 * hook marks one task complete on the shared PendingTaskCounter.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;
import com.garvilix.cube.adapter.priteren.WzCarInfo;
import app.callback.SimpleCallback;
import app.executor.PendingTaskCounter;
import app.util4.ToastUtils;

public class PriteRenWzCarInfoCallback extends SimpleCallback<WzCarInfo> {
  public final PriteRenActivity activity;
  
  public final boolean showError;
  
  public final PendingTaskCounter counter;
  
  public PriteRenWzCarInfoCallback(PriteRenActivity activity, boolean showError, PendingTaskCounter counter) {
    this.activity = activity;
    this.showError = showError;
    this.counter = counter;
  }
  
  @Override
  public void onData(WzCarInfo wzCarInfo) {}
  
  @Override
  public void onFail(int code, String message) {
    if (this.showError && code != 10014 && code != 10015)
      ToastUtils.showToastText(message); 
  }
  
  @Override
  public void onStart() {
    this.counter.complete();
  }
}
