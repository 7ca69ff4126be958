/*
 * Dismiss listener of the shared popup: resets the activity's decor view scroll to zero however
 * the pad closes, including the dismiss that show does before switching layouts.
 */
package app.ui.blur;

import android.app.Activity;
import android.widget.PopupWindow;

public class KeyboardDismissListener implements PopupWindow.OnDismissListener {
    public final KeyboardPopup popup;
    public final Activity activity;

    public KeyboardDismissListener(KeyboardPopup popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.getWindow().getDecorView().scrollTo(0, 0);
    }
}
