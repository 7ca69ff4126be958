/*
 * Replacement of the pay SDK's loading overlay (outside code): a spinner over the page below the
 * given anchor view (the title bar), which can keep touches from the page beneath. One overlay at
 * a time; dismiss removes it.
 */
package app.core.payment.base.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

public final class LoadingHelper {
    private static WeakReference<View> overlay;

    private LoadingHelper() {
    }

    public static void show(Activity activity, int anchorId, boolean blockTouches) {
        dismiss();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        View anchor = activity.findViewById(anchorId);
        FrameLayout layer = new FrameLayout(activity);
        layer.setClickable(blockTouches);
        ProgressBar spinner = new ProgressBar(activity);
        layer.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.topMargin = anchor == null ? 0 : anchor.getBottom();
        content.addView(layer, lp);
        overlay = new WeakReference<>(layer);
    }

    /** The shown overlay's background colour (none until set). */
    public static void setBackgroundColor(int color) {
        View layer = overlay == null ? null : overlay.get();
        if (layer != null) {
            layer.setBackgroundColor(color);
        }
    }

    public static void dismiss() {
        View layer = overlay == null ? null : overlay.get();
        if (layer != null && layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        overlay = null;
    }
}
