/*
 * Sets spans on the first occurrence of given substrings in a text. The span is either one
 * supplied by the caller or, for setRelativeSize, a RelativeSizeSpan per substring, and a
 * SpannableString is built when the input is not already one.
 */
package app.util4;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

public class SpanUtils {

    /**
     * 设置内容与占比
     *
     * @param src   原内容
     * @param prop  占比
     * @param paras 需要设置字体大小的内容
     */
    public static SpannableString setRelativeSize(CharSequence src, float prop, CharSequence... paras) {
        if (paras == null || src == null) {
            // A null src gives null; null paras give an unstyled copy of src.
            return src == null ? null : new SpannableString(src);
        }

        SpannableString spanStr = new SpannableString(src);
        for (CharSequence sequence : paras) {
            // Each substring gets a new span, because setting one span object twice on a Spannable
            // moves it instead of copying it.
            spanStr = setSpan(spanStr, new RelativeSizeSpan(prop), sequence);
        }
        return spanStr;
    }

    /**
     * 在 text 中每个 tap 第一次出现的位置设置 what
     */
    public static SpannableString setSpan(CharSequence text, Object what, CharSequence... tap) {
        if (text == null) {
            return null;
        }
        // An existing SpannableString is changed in place and returned, so the caller's object
        // gains the span.
        SpannableString spannable = text instanceof SpannableString ? (SpannableString) text : new SpannableString(text);
        if (spannable.length() == 0) {
            return spannable;
        }
        if (tap == null || tap.length == 0) {
            return spannable;
        }
        if (what == null) {
            return spannable;
        }
        for (CharSequence sequence : tap) {
            // Only the first match is styled: in "a-b-a", tap "a" spans index 0 to 1 and leaves
            // the last "a" alone.
            int start = text.toString().indexOf(sequence.toString());
            if (start != -1) {
                spannable.setSpan(what, start, start + sequence.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
