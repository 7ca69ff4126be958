package ui.text.filter;

import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.GetChars;
import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.text.style.UpdateLayout;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Masks the characters between MASK_START_INDEX and MASK_END_INDEX of a
 * piece of text for privacy purposes. You can transform the text by calling
 * getTransformation() on your instance.
 *
 */
public class MaskTransformation implements TransformationMethod, TextWatcher {

    /**
     * Both bounds are inclusive, so indices 6 to 13 (eight characters) are masked:
     * "1234567890123456" displays as "123456********56". Text of six characters or fewer is never
     * masked.
     */
    public static final int MASK_START_INDEX = 6;
    public static final int MASK_END_INDEX = 13;

    /**
     * Static and read on each charAt and getChars call, so changing it affects every instance.
     */
    public static char maskChar = '*';

    public static char getMaskChar() {
        return maskChar;
    }

    public MaskTransformation() {

    }

    /**
     * Only spannable text gets a view reference; otherwise onTextChanged finds none and never
     * reveals a typed character.
     */
    public CharSequence getTransformation(CharSequence source, View v) {
        if (source instanceof Spannable) {
            Spannable sp = (Spannable) source;

            /*
             * This removes any existing ViewRefSpans we attached on
             * previous calls to getTransformation().
             */
            ViewRefSpan[] vspans = sp.getSpans(0, sp.length(), ViewRefSpan.class);

            for (int i = 0; i < vspans.length; i++) {
                sp.removeSpan(vspans[i]);
            }

            removeMaskSpans(sp);

            /*
             * Save a reference to the view in a new span.
             */
            sp.setSpan(new ViewRefSpan(v), 0, 0, Spannable.SPAN_POINT_POINT);
        }

        // The wrapper reads the source lazily, so later edits and reveal spans show without a new
        // transformation.
        return new MaskedCharSequence(source);
    }

    public void onFocusChanged(View view, CharSequence sourceText,
                               boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    public void afterTextChanged(Editable s) {
        // do nothing
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s instanceof Spannable) {
            Spannable text = (Spannable) s;

            ViewRefSpan[] spans = text.getSpans(0, s.length(), ViewRefSpan.class);
            if (spans.length == 0) {
                return;
            }

            View v = null;
            for (int i = 0; v == null && i < spans.length; i++) {
                v = spans[i].get();
            }

            if (v == null) {
                return;
            }

            // Deletions leave current reveal spans alone; any insertion clears them, and only a
            // single typed character is revealed, so pasted text stays masked.
            if (count > 0) {

                removeMaskSpans(text);

                // reveal the single character just typed
                if (count == 1) {
                    // Exclusive edges keep characters typed next to it from widening the reveal.
                    text.setSpan(new MaskRevealSpan(text, this), start, start + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Removes all mask reveal spans from the char sequence
     * @param source The char sequence to remove mask reveal spans from
     */
    private void removeMaskSpans(Spannable source) {

        MaskRevealSpan[] allSpans = source.getSpans(0, source.length(), MaskRevealSpan.class);

        for (int i = 0; i < allSpans.length; i++) {
            source.removeSpan(allSpans[i]);
        }
    }

    private class MaskedCharSequence implements CharSequence, GetChars {

        public CharSequence source;

        public MaskedCharSequence(CharSequence source) {
            this.source = source;
        }

        /**
         * Return the character at the specified index. If the character should
         * be revealed, return the actual character. Otherwise, return the mask
         * character.
         *
         * @param index the index of the character to return
         * @return the appropriate character for the current mask state
         */
        public char charAt(int index) {

            if (index < MASK_START_INDEX || index > MASK_END_INDEX) {
                return source.charAt(index); // outside the masked range
            }

            if (source instanceof Spanned) {
                Spanned sp = (Spanned) source;

                MaskRevealSpan[] spans = sp.getSpans(0, sp.length(), MaskRevealSpan.class);

                for (int i = 0; i < spans.length; i++) {
                    // A reveal span counts only while its owning transformation is itself attached
                    // to the text; getSpanStart returns -1 otherwise and the character stays
                    // masked.
                    if (sp.getSpanStart(MaskRevealSpan.getOwner(spans[i])) >= 0) {
                        int start = sp.getSpanStart(spans[i]);
                        int end = sp.getSpanEnd(spans[i]);

                        if (index >= start && index < end) {
                            return source.charAt(index); // reveal character
                        }
                    }
                }
            }

            return getMaskChar(); // mask character
        }

        public int length() {
            return source.length();
        }

        public CharSequence subSequence(int start, int end) {
            char[] subsequence = new char[end - start];

            getChars(start, end, subsequence, 0);

            return new String(subsequence);
        }

        public String toString() {
            return subSequence(0, length()).toString();
        }

        public void getChars(int start, int end, char[] dest, int destoff) {
            TextUtils.getChars(source, start, end, dest, destoff);

            int[] intervalStart = null;
            int[] intervalEnd = null;
            int revealSpanCount = 0;

            if (source instanceof Spanned) {

                Spanned sp = (Spanned) source;

                MaskRevealSpan[] reveals = sp.getSpans(0, sp.length(), MaskRevealSpan.class);
                revealSpanCount = reveals.length;
                intervalStart = new int[revealSpanCount];
                intervalEnd = new int[revealSpanCount];

                // Entries whose owner is detached stay at 0..0, an empty interval that reveals
                // nothing.
                for (int i = 0; i < revealSpanCount; i++) {
                    if (sp.getSpanStart(MaskRevealSpan.getOwner(reveals[i])) >= 0) {
                        intervalStart[i] = sp.getSpanStart(reveals[i]);
                        intervalEnd[i] = sp.getSpanEnd(reveals[i]);
                    }
                }
            }

            // i is a source index; e.g. start 4 and destoff 0 put index 6 in dest[2].
            for (int i = start; i < end; i++) {

                boolean shouldReveal = false;

                /*
                 * Check the beginning and end of the string to see if we
                 * shouldn't transform them
                 */
                if (i < MASK_START_INDEX || i > MASK_END_INDEX) {
                    shouldReveal = true;
                } else {
                    /*
                     * Check to see if we should reveal this character if its
                     * within an interval that needs to be revealed
                     */
                    for (int j = 0; j < revealSpanCount; j++) {
                        if (i >= intervalStart[j] && i < intervalEnd[j]) {
                            shouldReveal = true;
                            break;
                        }
                    }
                }
                if (!shouldReveal) {
                    dest[i - start + destoff] = getMaskChar(); // mask
                }
            }
        }
    }

    /**
     * Reveals the covered characters and removes itself after 1.5 seconds.
     */
    static class MaskRevealSpan extends Handler
            implements UpdateLayout, Runnable {

        /**
         * The Handler binds to the creating thread's Looper, so this must be created on a thread
         * that has one.
         */
        public MaskRevealSpan(Spannable text, MaskTransformation transformer) {
            this.text = text;
            this.transformer = transformer;

            // Removes itself 1500 ms after creation; as an UpdateLayout span, adding or removing
            // it re-lays out the text so the character is masked again.
            postAtTime(this, SystemClock.uptimeMillis() + 1500);
        }

        /**
         * The span may already be gone through removeMaskSpans; removing an unattached span does
         * nothing.
         */
        public void run() {
            text.removeSpan(this);
        }

        public static MaskTransformation getOwner(MaskRevealSpan span) {
            return span.transformer;
        }

        public Spannable text;
        public MaskTransformation transformer;
    }

    /**
     * Weak so the span does not keep the view alive; NoCopySpan keeps it out of copies of the
     * text.
     */
    private static class ViewRefSpan
            extends WeakReference<View> implements NoCopySpan {
        public ViewRefSpan(View v) {
            super(v);
        }
    }
}
