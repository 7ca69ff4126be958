/*
 * Debug click handler that stores the fixed debug code "123456" for the activity, then fires the
 * given button's click so its handler runs with that code already set.
 */
package app.lanvalio.debug;

import android.view.View;
import android.widget.Button;

import app.files.LanvaLioUtils;

import com.didi.sdk.onehotpatch.DebugActivity;

public class AutoFillClickListener implements View.OnClickListener {
    public final DebugActivity activity;
    public final Button button;

    public AutoFillClickListener(DebugActivity debugActivity, Button button) {
        this.activity = debugActivity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        LanvaLioUtils.setDebugCode(this.activity, "123456");
        this.button.performClick();
    }
}
