/* Stand-in for the typing text view library (outside code, not served): animateText types the text
 * one character at a time, then tells the listener. Called members only. */
package com.hanks.htextview.typer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TyperTextView extends AppCompatTextView {

    /** Told when the whole text is typed. */
    public interface AnimationListener {
        void onAnimationEnd(TyperTextView view);
    }

    /** Milliseconds between two characters. */
    public static final int CHAR_DELAY = 60;

    private AnimationListener listener;
    private CharSequence target = "";
    private int typed;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            typed++;
            setText(target.subSequence(0, typed));
            if (typed < target.length()) {
                postDelayed(this, CHAR_DELAY);
            } else if (listener != null) {
                listener.onAnimationEnd(TyperTextView.this);
            }
        }
    };

    public TyperTextView(Context context) {
        super(context);
    }

    public TyperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /** Starts typing text afresh; an empty text ends at once. */
    public void animateText(CharSequence text) {
        removeCallbacks(typeNext);
        target = text == null ? "" : text;
        typed = 0;
        setText("");
        if (target.length() == 0) {
            if (listener != null) {
                listener.onAnimationEnd(this);
            }
            return;
        }
        postDelayed(typeNext, CHAR_DELAY);
    }
}
