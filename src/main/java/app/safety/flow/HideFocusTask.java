/*
 * Hides the focus icon; it is posted two seconds after a focus tap or recording start, and a newer
 * post replaces it.
 */
package app.safety.flow;

import android.view.View;

public class HideFocusTask implements Runnable {
    public final DetectionPage page;

    public HideFocusTask(DetectionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        DetectionPage.getFocusIcon(page).setVisibility(View.INVISIBLE);
    }
}
