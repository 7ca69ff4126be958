/*
 * Closes the charge screen it was built with whenever the view it listens to is clicked; the
 * clicked view itself is not looked at.
 */
package app.shared.base.vehicle;

import android.view.View;

import com.garmetro.garvilix.caruse.CarUseChargeActivity;

/**
 * The charge screen's back button: closes the screen.
 */
public class ChargeBackClickListener implements View.OnClickListener {
    public final CarUseChargeActivity activity;

    public ChargeBackClickListener(CarUseChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
