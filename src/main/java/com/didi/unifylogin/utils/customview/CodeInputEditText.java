package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * One box of a code input: one character, and a delete key that its listener hears even when the
 * box is empty.
 */
public class CodeInputEditText extends AppCompatEditText {

    public interface OnDeleteListener {
        void onDelete(CodeInputEditText editText);
    }

    private OnDeleteListener deleteListener;

    public CodeInputEditText(Context context) {
        this(context, null);
    }

    public CodeInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteListener != null) {
            deleteListener.onDelete(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
