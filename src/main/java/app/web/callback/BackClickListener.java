package app.web.callback;

import android.view.View;

import com.didi.didipay.web.DidipayWebActivity;

/**
 * Hands a click over to the activity's back handling.
 */
public class BackClickListener implements View.OnClickListener {
    public final DidipayWebActivity activity;

    public BackClickListener(DidipayWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click, whatever view it comes from, goes to the activity's back handling.
        activity.handleBack();
    }
}
