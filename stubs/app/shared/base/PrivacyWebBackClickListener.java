package app.shared.base;

import android.app.Activity;
import android.view.View;

/**
 * Part of the shared base library's privacy pages (outside code): the page's back button closes
 * the page.
 */
public class PrivacyWebBackClickListener implements View.OnClickListener {

    private final Activity activity;

    public PrivacyWebBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
