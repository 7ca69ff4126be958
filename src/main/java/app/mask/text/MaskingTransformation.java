/*
 * Shows text with indices 6 through 13 replaced by a mask character, while briefly revealing a
 * single character that was just typed. getTransformation tags spannable text with a weak
 * reference to its view and returns a live masking wrapper. When text carrying that tag changes,
 * onTextChanged adds a reveal span over a one-character insertion, and the span removes itself
 * after a delay. The wrapper reads the source and its reveal spans on every call, so what is shown
 * changes as spans come and go. The reveal spans are the only state shared between the watcher and
 * the wrapper.
 */
package app.mask.text;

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

public class MaskingTransformation implements TransformationMethod, TextWatcher {

    /**
     * First masked index, inclusive; together with MASK_END the range covers indices 6 to 13,
     * eight characters.
     */
    public static final int MASK_START = 6;

    public static final int MASK_END = 13;

    /**
     * Not final, so reassigning it changes the character used by every later read of any wrapper,
     * because getMaskChar is called for each masked character.
     */
    public static char MASK_CHAR = '*';

    public static char getMaskChar(){
        return MASK_CHAR;
    }

    @Override
    public CharSequence getTransformation(CharSequence charSequence, View view) {

        // Only spannable text can carry the view tag and reveal spans; other text is still wrapped
        // and masked, but nothing in it is ever revealed.
        if (charSequence instanceof Spannable) {

            Spannable spannable = (Spannable) charSequence;
            MaskViewRefSpan[] spans = spannable.getSpans(0, spannable.length(), MaskViewRefSpan.class);

            // Drops any tag left by an earlier call, so only one view reference stays on the text,
            // and clears pending reveals so the new display starts fully masked.
            for (int i = 0; i < spans.length; i++) {
                spannable.removeSpan(spans[i]);
            }

            removeMaskSpans(spannable);

            // Zero-width tag at the start that onTextChanged looks for to decide whether this text
            // belongs to a masked view; it holds the view weakly, so it does not keep the view
            // alive.
            spannable.setSpan(new MaskViewRefSpan(view), 0, 0, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        return new MaskedCharSequence(charSequence);
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Reveals a single inserted character; text without the tag, or whose tagged views have all
     * been collected, is ignored.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int lengthBefore, int lengthAfter) {

        if (!(charSequence instanceof Spannable))
            return;

        Spannable spannable = (Spannable) charSequence;
        MaskViewRefSpan[] spans = spannable.getSpans(0, charSequence.length(), MaskViewRefSpan.class);

        if (spans.length == 0)
            return;

        View view = null;
        // Stops at the first reference whose view is still alive.
        for (int i = 0; view == null && i < spans.length; i++)
            view = spans[i].get();

        if (view == null)
            return;

        // Any insertion clears earlier reveals, so at most one character shows at a time, while a
        // pure deletion (lengthAfter 0) leaves a pending reveal in place. Only a one-character
        // insertion such as a keystroke is revealed; pasting three characters reveals none.
        if (lengthAfter > 0) {
            removeMaskSpans(spannable);
            if (lengthAfter == 1)
                spannable.setSpan(new UnmaskTimerHandler(spannable,this), start, start + lengthAfter, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {
    }


    // Span that keeps a freshly typed character visible and removes itself after 1.5 seconds.
    class UnmaskTimerHandler extends Handler implements UpdateLayout, Runnable {

        public Spannable text;
        public MaskingTransformation owner;

        /**
         * Posts its own removal to the looper of the constructing thread at 1500 ms of uptime from
         * now, so the span must be created on a thread that has a looper.
         */
        public UnmaskTimerHandler(Spannable spannable, MaskingTransformation owner) {
            text = spannable;
            this.owner = owner;
            postAtTime(this, SystemClock.uptimeMillis() + 1500);
        }

        public static MaskingTransformation getOwner(UnmaskTimerHandler handler) {
            return handler.owner;
        }

        /**
         * Implements UpdateLayout, so removing this span lets the layout refresh and the character
         * show masked again.
         */
        @Override
        public void run() {
            text.removeSpan(this);
        }
    }

    /**
     * Masking view over the live source: the length is unchanged and only characters in the masked
     * range are replaced, so cursor positions line up with the real text.
     */
    private class MaskedCharSequence implements CharSequence, GetChars {

        public CharSequence source;

        public MaskedCharSequence(CharSequence charSequence) {
            this.source = charSequence;
        }

        @Override
        public char charAt(int i) {

            // Outside indices 6..13 the source character is returned as is.
            if (i < MaskingTransformation.MASK_START || i > MaskingTransformation.MASK_END) {
                return source.charAt(i);
            }

            // Positions MASK_START..MASK_END are masked unless they lie in a reveal span whose
            // owning transformation is still attached to the text.
            if (source instanceof Spanned) {
                Spanned sp = (Spanned) source;

                UnmaskTimerHandler[] others = sp.getSpans(0, sp.length(),
                        UnmaskTimerHandler.class);

                for (int j = 0; j < others.length; j++) {
                    if (sp.getSpanStart(UnmaskTimerHandler.getOwner(others[j])) >= 0) {
                        int st = sp.getSpanStart(others[j]);
                        int en = sp.getSpanEnd(others[j]);

                        // The span end is exclusive, so a reveal span over [7,8) uncovers index 7
                        // only.
                        if (i >= st && i < en) {
                            return source.charAt(i);
                        }
                    }
                }
            }

            return getMaskChar();
        }

        @Override
        public void getChars(int start, int end, char[] dest, int destOffset) {
            // Copies the real characters first; masked positions in dest are overwritten below.
            TextUtils.getChars(source, start, end, dest, destOffset);

            int[] starts = null;
            int[] ends = null;
            int nb = 0;

            if (source instanceof Spanned) {
                Spanned sp = (Spanned) source;
                UnmaskTimerHandler[] others = sp.getSpans(0, sp.length(),
                        UnmaskTimerHandler.class);

                // Reveal spans that fail the owner check keep start and end at 0, an empty range
                // that reveals nothing.
                nb = others.length;
                starts = new int[nb];
                ends = new int[nb];

                for (int j = 0; j < nb; j++) {
                    if (sp.getSpanStart(UnmaskTimerHandler.getOwner(others[j])) >= 0) {
                        starts[j] = sp.getSpanStart(others[j]);
                        ends[j] = sp.getSpanEnd(others[j]);
                    }
                }
            }

            // Only positions MASK_START..MASK_END are masked, unless a recent edit reveals them.
            for (int i = start; i < end; i++) {
                boolean unmasked = false;

                if (i >= MaskingTransformation.MASK_START && i <= MaskingTransformation.MASK_END) {
                    for (int j = 0; j < nb; j++) {
                        if (i >= starts[j] && i < ends[j]) {
                            unmasked = true;
                            break;
                        }
                    }
                } else {
                    unmasked = true;
                }

                if (!unmasked) {
                    // Maps source index i to its slot in dest; for example, reading all of
                    // 1234567890123456 with no reveal spans gives 123456********56.
                    dest[i - start + destOffset] = getMaskChar();
                }
            }
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Builds a plain String through getChars, so the result carries the masks but no
            // spans.
            char[] dest = new char[end - start];
            getChars(start, end, dest, 0);
            return new String(dest);
        }

        @Override
        public String toString() {
            return subSequence(0, length()).toString();
        }
    }

    private void removeMaskSpans(Spannable spannable) {
        UnmaskTimerHandler[] old =
                spannable.getSpans(0, spannable.length(), UnmaskTimerHandler.class);

        for (int i = 0; i < old.length; i++) {
            spannable.removeSpan(old[i]);
        }
    }

    private static class MaskViewRefSpan extends WeakReference<View> implements NoCopySpan {
        public MaskViewRefSpan(View view) {
            super(view);
        }
    }


}
