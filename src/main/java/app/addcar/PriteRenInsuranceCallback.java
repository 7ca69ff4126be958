/*
 * Receives an insurance lookup for the PriteRen page without using its data. A failure's message
 * is shown only when showError is set, and the onStart hook marks one task complete on the shared
 * PendingTaskCounter, as PriteRenWzCarInfoCallback does.
 */
package app.addcar;

import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import app.callback.SimpleCallback;
import app.executor.PendingTaskCounter;
import app.util4.ToastUtils;

public class PriteRenInsuranceCallback extends SimpleCallback<CarInsuranceInfo> {
  public final PriteRenActivity activity;
  
  public final boolean showError;
  
  public final PendingTaskCounter counter;
  
  public PriteRenInsuranceCallback(PriteRenActivity activity, boolean showError, PendingTaskCounter counter) {
    this.activity = activity;
    this.showError = showError;
    this.counter = counter;
  }
  
  @Override
  public void onData(CarInsuranceInfo carInsuranceInfo) {}
  
  @Override
  public void onFail(int code, String message) {
    if (this.showError)
      ToastUtils.showToastText(message); 
  }
  
  @Override
  public void onStart() {
    this.counter.complete();
  }
}
