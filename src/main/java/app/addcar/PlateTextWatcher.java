package app.addcar;

import android.text.Editable;
import android.text.TextWatcher;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

/**
 * Shared by the plate, VIN and engine fields: any change there re-checks whether the form can be
 * submitted.
 */
public class PlateTextWatcher implements TextWatcher {
    public final AddCarActivity activity;

    public PlateTextWatcher(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        AddCarActivity.onCheckChanged(activity);
    }
}
