package app.tracking;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Tracks typing in a bound field: the first change sends the builder's event once and disables
 * it; {@link FocusStatsListener} enables it again when the field loses focus.
 */
public class TextStatsListener implements TextWatcher {
    public final StatisticTracker.EventBuilder builder;

    public TextStatsListener(StatisticTracker.EventBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (StatisticTracker.EventBuilder.isEnabled(builder)) {
            StatisticTracker.EventBuilder.setEnabled(builder, false);
            builder.sendClick();
        }
    }
}
