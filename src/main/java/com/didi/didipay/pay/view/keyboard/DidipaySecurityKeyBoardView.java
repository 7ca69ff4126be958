package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * The secure keyboard that a wallet page shows (the Hummer component DDPSecurityKeyBoard): it holds
 * the wallet's normal keyboard, whose typed digits stay encrypted until the page asks for the
 * result, and hands it the page's callback, source and calls. The national-cipher (SM) keyboard
 * needs the secure-input SDK, which this build does not have.
 */
public class DidipaySecurityKeyBoardView extends DidipayBaseSafeKeyBoardView {

    public final DidipayBaseSafeKeyBoardView keyboard;

    public DidipaySecurityKeyBoardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        keyboard = new DidipayRsaKeyBoardView(context, attrs);
        addView(keyboard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setCallback(IDidipayKeyboard callback) {
        super.setCallback(callback);
        keyboard.setCallback(callback);
    }

    @Override
    public void setClientSource(String clientSource) {
        super.setClientSource(clientSource);
        keyboard.setClientSource(clientSource);
    }

    @Override
    public HashMap<String, Object> getCompleteResult() {
        return keyboard.getCompleteResult();
    }

    @Override
    public void clear() {
        keyboard.clear();
    }

    @Override
    public void refresh() {
        keyboard.refresh();
    }
}
