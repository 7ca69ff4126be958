/*
 * DidipayWebView: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.didipay.web.hybird;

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
import com.didi.didipay.web.hybird.config.DidipayBridgeModule;

public class DidipayWebView extends android.widget.FrameLayout {
    public DidipayWebView(Context a0) { super(a0); }
    public boolean canGoBack() { return false; }
    public Object getExportModuleInstance(Class<DidipayBridgeModule> a0) { return null; }
    public void goBack() { }
    public void loadUrl(String a0) { }
}
