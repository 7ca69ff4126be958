/*
 * DidipaySecurityKeyBoardView: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.didipay.pay.view.keyboard;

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


public class DidipaySecurityKeyBoardView extends android.widget.FrameLayout {
    public DidipaySecurityKeyBoardView(Context a0, Object a1) { super(a0); }
    protected DidipaySecurityKeyBoardView() { super((Context) null); }
    public DidipaySecurityKeyBoardView createViewInstance(Context a0) { return null; }
}
