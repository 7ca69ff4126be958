package app.addcar;

import android.text.Editable;
import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

import net.melsatia.TextWatcherAdapter;

/** Shows the VIN field's clear button only while the field holds text (the engine number's: EngineCodeTextWatcher). */
public class VinCodeTextWatcher extends TextWatcherAdapter {
    public final AddCarActivity activity;

    public VinCodeTextWatcher(AddCarActivity activity) {
        this.activity = activity;
    }

    /** The clear button of the watched field. */
    View clearButton() {
        return activity.vinCodeClear;
    }

    @Override
    public void afterTextChanged(Editable s) {
        clearButton().setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
