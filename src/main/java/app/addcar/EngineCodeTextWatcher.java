package app.addcar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

/** Shows the engine number field's clear button only while the field holds text. */
public class EngineCodeTextWatcher implements TextWatcher {
    public final AddCarActivity activity;

    public EngineCodeTextWatcher(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        activity.engineCodeClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
