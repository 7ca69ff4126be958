/*
 * Registered as the provider of IDidipayKeyBoardService so a service lookup can hand out keyboard
 * views; each call builds a new view from the caller's context and layout attributes.
 */
package com.didi.didipay.pay.service;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.didipay.pay.function.IDidipayKeyBoardService;
import com.didi.didipay.pay.view.keyboard.DidipayBaseSafeKeyBoardView;
import com.didi.didipay.pay.view.keyboard.DidipayRsaKeyBoardView;
import com.didi.didipay.pay.view.keyboard.DidipaySMKeyboardWithPayView;

import external.base.service.spi.annotation.ProvidesService;

@ProvidesService(IDidipayKeyBoardService.class)
public class DidipayKeyBoardImpl implements IDidipayKeyBoardService {

    @Override
    public DidipayBaseSafeKeyBoardView getNormalKeyBoard(Context context, AttributeSet attrs) {
        return new DidipayRsaKeyBoardView(context, attrs);
    }

    /**
     * Returns the DidipaySMKeyboardWithPayView variant, typed as the common base class so callers
     * can use it in place of the normal keyboard.
     */
    @Override
    public DidipayBaseSafeKeyBoardView getSmKeyBoard(Context context, AttributeSet attrs) {
        return new DidipaySMKeyboardWithPayView(context, attrs);
    }
}
