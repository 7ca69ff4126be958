/*
 * Positions the alert icon horizontally once the message is laid out: left for wrapped text,
 * centered otherwise.
 */
package app.dialog.internal;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.didi.sdk.view.dialog.AlertController;

public class IconAlignListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AlertController controller;
    public final boolean centered;
    public IconAlignListener(AlertController controller, boolean centered) {
        this.controller = controller;
        this.centered = centered;
    }

    @Override
    public void onGlobalLayout() {
        // The icon follows a multi-line message to the left unless centering is forced
        int rule = AlertController.getMessageView(controller).getLineCount() > 1 && !centered ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.CENTER_HORIZONTAL;
        // The cast requires the icon's parent to be a RelativeLayout.
        final RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) AlertController.getIconView(controller).getLayoutParams();
        // Two message lines with centered false add ALIGN_PARENT_LEFT; one line, or centered true,
        // adds CENTER_HORIZONTAL.
        iconParams.addRule(rule);
        AlertController.getIconView(controller).setLayoutParams(iconParams);
        // Unregistered only after the rule is applied, so on API 16 and up it runs once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            AlertController.getMessageView(controller).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
