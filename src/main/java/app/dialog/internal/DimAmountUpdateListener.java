/*
 * Drives a window's dim amount from an animator, one frame at a time.
 */
package app.dialog.internal;

import android.animation.ValueAnimator;
import android.view.Window;
import android.view.WindowManager;

import com.didi.sdk.view.dialog.FreeDialogParam;

public class DimAmountUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FreeDialogParam.DialogHolder holder;
    public final Window window;
    public DimAmountUpdateListener(FreeDialogParam.DialogHolder holder, Window window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must yield Float values, as ValueAnimator.ofFloat does, or this cast fails;
        // dim runs from 0 (none) to 1 (full).
        float dim = (float) valueAnimator.getAnimatedValue();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = dim;
        // Reassigning the attributes is what makes the window apply the new dim.
        window.setAttributes(layoutParams);
    }
}
