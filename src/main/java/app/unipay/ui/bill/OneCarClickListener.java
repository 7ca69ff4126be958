/*
 * Click handler that passes a tap on the one-car area to the tracker's onOneCarClick. If no
 * tracker is set, the click is ignored.
 */
package app.unipay.ui.bill;

import android.view.View;

import com.didi.universal.pay.onecar.view.onecar.UniversalPayOneCarView;

public class OneCarClickListener implements View.OnClickListener {
    public final UniversalPayOneCarView oneCarView;

    public OneCarClickListener(UniversalPayOneCarView view) {
        oneCarView = view;
    }

    @Override
    public void onClick(View v) {
        if (UniversalPayOneCarView.getTracker(oneCarView) != null) {
            UniversalPayOneCarView.getTracker(oneCarView).onOneCarClick();
        }
    }
}
