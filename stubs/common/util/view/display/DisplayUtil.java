/* Stand-in for the base SDK's display helper (outside code that can't be had; no file of its
 * package is in the program): dp to pixels by the screen's density. Called members only. */
package common.util.view.display;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
