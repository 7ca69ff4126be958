/*
 * Debug click handler that clears the stored debug code for the activity, then simulates a click
 * on the given button so that button's handler runs with the code removed.
 */
package app.lanvalio.debug;

import android.view.View;
import android.widget.Button;

import app.files.LanvaLioUtils;

import com.didi.sdk.onehotpatch.DebugActivity;

public class ActionClickListener implements View.OnClickListener {
    public final DebugActivity activity;
    public final Button button;

    public ActionClickListener(DebugActivity debugActivity, Button button) {
        this.activity = debugActivity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        LanvaLioUtils.clearDebugCode(this.activity);
        this.button.performClick();
    }
}
