/*
 * Dismisses the holder's dialog when an animation ends, then tells the param's dismiss listener.
 */
package app.dialog.internal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.didi.sdk.view.dialog.FreeDialogParam;

public class DismissAnimatorListener extends AnimatorListenerAdapter {
    public final FreeDialogParam.DialogHolder holder;
    public DismissAnimatorListener(FreeDialogParam.DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation still
        // dismisses.
        holder.dialog.dismiss();
        if (holder.param.dismissListener != null) {
            holder.param.dismissListener.onDismiss(holder.dialog);
        }
    }
}
