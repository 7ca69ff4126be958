/*
 * Animator update handler that writes each animated number into a RollNumberTextView. When the
 * view has plain text, only the number part of it is replaced, and the result is shown through a
 * ScaledTextSpan with scale 3. Otherwise the bare number is shown. The frame whose value matches
 * the view's end value shows the stored end number, formatted as decimal or integer, instead of
 * the float frame value. Any exception puts back the source text and cancels the animation.
 */
package app.unipay.ui.bill;

import android.animation.ValueAnimator;

import com.didi.universal.pay.onecar.view.onecar.RollNumberTextView;
import com.didi.universal.pay.sdk.util.UnipayTextUtil;

import app.unipay.universal.onecar.util.text.ScaledTextSpan;

public class RollNumberFormatListener implements ValueAnimator.AnimatorUpdateListener {
    public final RollNumberTextView view;

    public RollNumberFormatListener(RollNumberTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        try {
            if (RollNumberTextView.getPlainText(view) != null) {
                // The end frame is found by comparing text: the animated value's string must equal
                // the end value's string. On that frame, the stored end number string replaces the
                // float rendering.
                if (animation.getAnimatedValue().toString().equalsIgnoreCase("" + RollNumberTextView.getEndValue(view))) {
                    // A dot in the end number selects decimal formatting; without one, integer
                    // formatting is used.
                    if (RollNumberTextView.getEndNumber(view).contains(".")) {
                        // The plain text is written back, so the next update finds and replaces
                        // the number written here. String.replace changes every occurrence of that
                        // number part.
                        RollNumberTextView.setPlainText(view, RollNumberTextView.getPlainText(view).replace(ScaledTextSpan.getNumberPart(RollNumberTextView.getPlainText(view)), RollNumberTextView.formatDecimal(RollNumberTextView.getEndNumber(view))));
                    } else {
                        RollNumberTextView.setPlainText(view, RollNumberTextView.getPlainText(view).replace(ScaledTextSpan.getNumberPart(RollNumberTextView.getPlainText(view)), RollNumberTextView.formatInteger(RollNumberTextView.getEndNumber(view))));
                    }
                    ScaledTextSpan scaledTextSpan = new ScaledTextSpan(RollNumberTextView.getPlainText(view));
                    scaledTextSpan.setScale(3f);
                    view.setText(scaledTextSpan);
                } else {
                    // Frames before the end parse the animated value as a float and format it with
                    // UnipayTextUtil.valueOf.
                    RollNumberTextView.setPlainText(view, RollNumberTextView.getPlainText(view).replace(ScaledTextSpan.getNumberPart(RollNumberTextView.getPlainText(view)), UnipayTextUtil.valueOf(Float.parseFloat(animation.getAnimatedValue().toString()))));
                    ScaledTextSpan scaledTextSpan = new ScaledTextSpan(RollNumberTextView.getPlainText(view));
                    scaledTextSpan.setScale(3f);
                    view.setText(scaledTextSpan);
                }
            } else {
                if (animation.getAnimatedValue().toString().equalsIgnoreCase("" + RollNumberTextView.getEndValue(view))) {
                    if (RollNumberTextView.getEndNumber(view).contains(".")) {
                        view.setText(RollNumberTextView.formatDecimal(RollNumberTextView.getEndNumber(view)));
                    } else {
                        view.setText(RollNumberTextView.formatInteger(RollNumberTextView.getEndNumber(view)));
                    }
                } else {
                    view.setText(UnipayTextUtil.valueOf(Float.parseFloat(animation.getAnimatedValue().toString())));
                }
            }
        } catch (Exception e) {
            // Any exception restores the source text and stops the animation, so no further frames
            // run. One example is a NumberFormatException from a frame value that is not a float.
            view.setText(RollNumberTextView.getSourceText(view));
            animation.cancel();
        }
    }
}
