/*
 * Character style that underlines text, trying for an underline in a chosen color.
 */
package app.ui.blur;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class UnderlineSpan extends CharacterStyle implements UpdateAppearance {
    public final int color;

    public UnderlineSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        try {
            // Looks up setUnderlineText(int, float) by reflection and calls it with the stored
            // color and a fixed 20.0f. Any exception, including the method not being found, falls
            // back to the standard underline drawn in the text color.
            TextPaint.class.getMethod("setUnderlineText", Integer.TYPE, Float.TYPE).invoke(tp, this.color, Float.valueOf(20.0f));
        } catch (Exception e) {
            tp.setUnderlineText(true);
        }
    }
}
