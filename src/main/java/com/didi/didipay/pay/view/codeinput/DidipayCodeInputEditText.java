/*
 * A numeric password EditText that reports delete presses to an optional OnDelKeyEventListener. It
 * wraps the input connection the soft keyboard talks to. The wrapper notifies the listener both
 * when the keyboard deletes surrounding text and when it sends a DEL key-down event, then passes
 * the call on to the wrapped connection unchanged.
 */
package com.didi.didipay.pay.view.codeinput;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

@SuppressLint("AppCompatCustomView")
public class DidipayCodeInputEditText extends EditText {

    public OnDelKeyEventListener delKeyEventListener;

    public DidipayCodeInputEditText(Context context) {
        super(context);
        init();
    }

    public DidipayCodeInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DidipayCodeInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Accepts digits only and masks the shown characters as a password.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every connection a keyboard opens on this view goes through the wrapper, so delete
        // requests reach the listener before the base EditText handles them.
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    private class ZanyInputConnection extends InputConnectionWrapper {

        public DidipayCodeInputEditText editText;

        public ZanyInputConnection(InputConnection target, boolean mutable, DidipayCodeInputEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // The listener is told first so it also hears about text deletions, then
            // the deletion goes to the wrapped connection.
            if (delKeyEventListener != null) {
                delKeyEventListener.onDeleteClick(editText);
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the key-down half of a DEL press notifies, so the matching key-up does not fire
            // the listener a second time.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (delKeyEventListener != null) {
                    delKeyEventListener.onDeleteClick(editText);
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    /**
     * Passing null turns notification off, because the wrapper checks for null before each call.
     */
    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }

    public interface OnDelKeyEventListener {
        /**
         * 删除事件
         *
         * @param editText
         */
        void onDeleteClick(DidipayCodeInputEditText editText);
    }

}
