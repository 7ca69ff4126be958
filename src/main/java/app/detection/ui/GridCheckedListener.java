/*
 * Check-change listener shared by the grid's option boxes that keeps one button's enabled state in
 * step with the selection.
 */
package app.detection.ui;

import android.widget.Button;
import android.widget.CompoundButton;

import androidx.gridlayout.widget.GridLayout;

/**
 * Enables the button while any option in the grid is checked.
 */
public class GridCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final FeedbackDialog activity;
    public final Button button;
    public final GridLayout layout;

    public GridCheckedListener(FeedbackDialog activity, Button button, GridLayout layout) {
        this.activity = activity;
        this.button = button;
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When a box was just checked, the grid scan is skipped. When it was unchecked,
        // isAnyChecked checks the rest, so unchecking the last option disables the button.
        button.setEnabled(isChecked || FeedbackDialog.isAnyChecked(activity, layout));
    }
}
