/*
 * IDidipayKeyBoardService: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.didipay.pay.function;

import android.content.*;
import android.app.*;
import android.view.*;
import android.widget.*;
import android.os.*;
import android.graphics.*;
import android.net.*;
import java.util.*;
import android.webkit.*;
import org.json.*;
import android.text.*;
import java.io.*;
import com.didi.didipay.pay.view.keyboard.DidipayBaseSafeKeyBoardView;

public interface IDidipayKeyBoardService {
    DidipayBaseSafeKeyBoardView getNormalKeyBoard(Context a0, AttributeSet a1);
    DidipayBaseSafeKeyBoardView getSmKeyBoard(Context a0, AttributeSet a1);
    public static class AttributeSet {
    }
}
