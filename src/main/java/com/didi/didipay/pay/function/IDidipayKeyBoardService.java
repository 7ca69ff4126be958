package com.didi.didipay.pay.function;

import android.content.Context;
import android.util.AttributeSet;

import com.didi.didipay.pay.view.keyboard.DidipayBaseSafeKeyBoardView;

/**
 * The wallet's secure keyboards: the normal (RSA) one and the one that encrypts with the national
 * (SM) algorithms.
 */
public interface IDidipayKeyBoardService {

    DidipayBaseSafeKeyBoardView getNormalKeyBoard(Context context, AttributeSet attrs);

    DidipayBaseSafeKeyBoardView getSmKeyBoard(Context context, AttributeSet attrs);
}
