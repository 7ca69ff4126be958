/*
 * Animator update handler that shows each animated value as an integer-formatted number in a
 * RollNumberTextView. When plain text is set, only its number part is replaced and rendered
 * through a ScaledTextSpan with scale 3. Without plain text, the number is shown alone. Any
 * exception restores the source text and cancels the animation.
 */
package app.unipay.ui.bill;

import android.animation.ValueAnimator;

import com.didi.universal.pay.onecar.view.onecar.RollNumberTextView;

import app.unipay.universal.onecar.util.text.ScaledTextSpan;

public class RollNumberPlainListener implements ValueAnimator.AnimatorUpdateListener {
    public final RollNumberTextView view;

    public RollNumberPlainListener(RollNumberTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            if (RollNumberTextView.getPlainText(view) != null) {
                // Storing the updated plain text lets the next frame find and replace this frame's
                // number.
                RollNumberTextView.setPlainText(view, RollNumberTextView.getPlainText(view).replace(ScaledTextSpan.getNumberPart(RollNumberTextView.getPlainText(view)), RollNumberTextView.formatInteger(animation.getAnimatedValue().toString())));
                ScaledTextSpan scaledTextSpan = new ScaledTextSpan(RollNumberTextView.getPlainText(view));
                scaledTextSpan.setScale(3f);
                view.setText(scaledTextSpan);
            } else {
                view.setText(RollNumberTextView.formatInteger(animation.getAnimatedValue().toString()));
            }
        } catch (Exception e) {
            view.setText(RollNumberTextView.getSourceText(view));
            animation.cancel();
        }
    }
}
