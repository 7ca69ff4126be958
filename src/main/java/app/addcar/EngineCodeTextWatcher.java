package app.addcar;

import android.view.View;

import com.didichuxing.didiam.bizcarcenter.AddCarActivity;

/** Shows the engine number field's clear button only while the field holds text. */
public class EngineCodeTextWatcher extends VinCodeTextWatcher {

    public EngineCodeTextWatcher(AddCarActivity activity) {
        super(activity);
    }

    @Override
    View clearButton() {
        return activity.engineCodeClear;
    }
}
