/*
 * Reacts to any checked-state change by calling AddCarActivity.onCheckChanged with the stored
 * activity. The button and its new checked value are not passed on, so that method must read any
 * state it needs itself.
 */
package app.addcar;

import android.widget.CompoundButton;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

public class AddCarCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final AddCarActivity activity;

    public AddCarCheckChangeListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AddCarActivity.onCheckChanged(activity);
    }
}
