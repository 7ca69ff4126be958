/* Stand-in for the pay SDK's screen helper under its short package name (outside code by this
 * product's maker; the name left as the code has it): a full-screen page draws behind a status bar
 * of the given colour; otherwise the bar takes that colour. */
package f.e.i.e;

import android.app.Activity;
import android.view.View;

public final class ScreenHelper {

    private ScreenHelper() {
    }

    public static void setStatusBar(Activity activity, boolean fullScreen, int color) {
        if (fullScreen) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        activity.getWindow().setStatusBarColor(color);
    }
}
