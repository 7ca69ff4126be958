/*
 * Focus listener that bindEditText puts on an EditText; when the field loses focus it sets the
 * bound builder's enabled flag back to true.
 */
package app.tracking;

import android.view.View;

public class FocusStatsListener implements View.OnFocusChangeListener {
    public final StatisticTracker.EventBuilder builder;

    public FocusStatsListener(StatisticTracker.EventBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(!hasFocus){
            StatisticTracker.EventBuilder.setEnabled(this.builder, true);
        }
    }
}
