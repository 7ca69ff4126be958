/*
 * Close-button handler for the 26-key layout: dismisses the shared popup window and scrolls the
 * activity's decor view back to the top, undoing any shift made by adjustScroll.
 */
package app.ui.blur;

import android.app.Activity;
import android.view.View;

public class KeyboardCloseListener26 implements View.OnClickListener {
    public final KeyboardPopup popup;
    public final Activity activity;

    public KeyboardCloseListener26(KeyboardPopup popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardPopup.getPopupWindow(this.popup).dismiss();
        this.activity.getWindow().getDecorView().scrollTo(0, 0);
    }
}
