/*
 * Stand-in for com.didi.payment.base.view.webview.PayFusionWebActivity, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.base.view.webview;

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
import app.web.bridge.JsFunction;

public class PayFusionWebActivity extends androidx.fragment.app.FragmentActivity {
    public void finishWithResultCodeCanceled() { }
    public void finishWithResultCodeOK() { }
    public HashMap<String, JsFunction> getJsFunctions() { return null; }
    public boolean initData() { return false; }
    public void loadUrl() { }
    public void onActivityResult(int a0, int a1, Intent a2) { }
    public void onAttach(Activity a0) { }
    public void onCreate(Bundle a0) { }
    public void onDestroy() { }
    public void onFinish() { }
    public void onPause() { }
    public void onReStart() { }
    public void onResume() { }
    public void onSaveInstanceState(Bundle a0) { }
    public void onStart() { }
    public void onStop() { }
}
