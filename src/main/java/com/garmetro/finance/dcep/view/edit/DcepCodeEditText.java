/*
 * Text field that tells a listener whenever a delete is requested, including from soft keyboards
 * that delete by editing text instead of sending key events. onCreateInputConnection wraps the
 * platform connection in DelKeyInputConnection. That wrapper turns deleteSurroundingText into a
 * synthetic DEL key-down sent through its own sendKeyEvent, which calls the registered
 * DelKeyEventListener before forwarding the event.
 */
package com.garmetro.finance.dcep.view.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

@SuppressLint("AppCompatCustomView")
public class DcepCodeEditText extends EditText {

    public DcepCodeEditText(Context context) {
        super(context);
    }

    public DcepCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DcepCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DcepCodeEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // mutable true lets the wrapper's target be replaced later. The listener is looked up at
        // event time, so setting it after the connection exists still takes effect.
        return new DelKeyInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    /**
     * 监听删除键的回调
     */
    public interface DelKeyEventListener {
        void onDelKey(DcepCodeEditText editText);
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {
        public DcepCodeEditText targetEditText;

        public DelKeyInputConnection(InputConnection target, boolean mutable, DcepCodeEditText targetEditText) {
            super(target, mutable);
            this.targetEditText = targetEditText;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // The synthetic event goes through the override below, so the listener fires before
            // the text is removed, on every call, whatever the lengths.
            sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only key-down DEL events notify, so one press is reported once; with no listener the
            // event is just forwarded.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (null != getDelKeyListener(DcepCodeEditText.this)) {
                    getDelKeyListener(DcepCodeEditText.this).onDelKey(targetEditText);
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    public DelKeyEventListener delKeyListener;

    public static DelKeyEventListener getDelKeyListener(DcepCodeEditText editText) {
        return editText.delKeyListener;
    }

    public void setDelKeyEventListener(DelKeyEventListener listener) {
        this.delKeyListener = listener;
    }
}
