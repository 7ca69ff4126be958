/*
 * Abstract base for secure password keyboards. It holds the listener that receives key events and
 * a client-source string, and it declares what each keyboard must provide: returning the entered
 * result as a map, clearing input, and rebuilding itself.
 */
package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.HashMap;

public abstract class DidipayBaseSafeKeyBoardView extends LinearLayout {

    public IDidipayKeyboard callback;

    /**
     * Stays "2" unless setClientSource changes it.
     */
    public String clientSource = "2";  //默认值是2

    public DidipayBaseSafeKeyBoardView(Context context) {
        super(context);
    }

    public DidipayBaseSafeKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DidipayBaseSafeKeyBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DidipayBaseSafeKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public IDidipayKeyboard getCallback() {
        return callback;
    }

    /**
     * Subclasses override this to register their key listeners again after the callback changes.
     */
    public void setCallback(IDidipayKeyboard callback) {
        this.callback = callback;
    }

    public String getClientSource() {
        return clientSource;
    }

    public void setClientSource(String clientSource) {
        this.clientSource = clientSource;
    }

    public abstract HashMap<String, Object> getCompleteResult();

    public abstract void clear();

    public abstract void refresh();
}
