/*
 * Request callback for CarBasicInfo that acts only on the start event: onStart calls complete on
 * the shared PendingTaskCounter. Data and message callbacks have empty bodies.
 */
package app.addcar;

import app.callback.SimpleCallback;
import app.executor.PendingTaskCounter;
import com.didichuxing.didiam.bizcarcenter.PriteRenActivity;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;

public class CarBasicInfoStartCallback extends SimpleCallback<CarBasicInfo> {
    public final PriteRenActivity activity;
    public final PendingTaskCounter counter;

    public CarBasicInfoStartCallback(PriteRenActivity activity, PendingTaskCounter counter) {
        this.activity = activity;
        this.counter = counter;
    }

    /**
     * The delivered CarBasicInfo is not stored or shown, so the counter is the only state this
     * callback touches.
     */
    @Override
    public void onData(CarBasicInfo data) {

    }

    @Override
    public void onMessage(String msg) {

    }

    // Marks the pending task as done as soon as the request starts
    @Override
    public void onStart() {
        counter.complete();
    }

}
