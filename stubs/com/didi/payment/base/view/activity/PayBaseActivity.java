/*
 * Stand-in for com.didi.payment.base.view.activity.PayBaseActivity, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.base.view.activity;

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
import platform.core.payment.base.lifecycle.PageLifecycle;

public class PayBaseActivity extends androidx.fragment.app.FragmentActivity {
    public void evaluateJs(String a0) { }
    public PageLifecycle getILifecycle() { return null; }
    public void injectData(Map<String, Object> a0) { }
    public void injectUri(Uri a0) { }
    public void onCreate(Bundle a0) { }
    public void onReceiveNotify(JSONObject a0) { }
}
