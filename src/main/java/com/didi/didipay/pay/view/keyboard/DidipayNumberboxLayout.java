/*
 * DidipayNumberboxLayout: missing class of the project. Written from its callers (part pay): the members they use.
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


public class DidipayNumberboxLayout extends android.widget.FrameLayout {
    public DidipayNumberboxLayout(Context a0) { super(a0); }
    public void add(String a0) { }
    public void clear() { }
    public void delete() { }
    public Object setNumberBoxListener(NumberBoxListener a0) { return null; }
    public static interface NumberBoxListener {
        void onComplete(String a0);
    }
}
