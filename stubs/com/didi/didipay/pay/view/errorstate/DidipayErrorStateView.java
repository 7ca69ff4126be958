/*
 * Stand-in for com.didi.didipay.pay.view.errorstate.DidipayErrorStateView, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay.view.errorstate;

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


public class DidipayErrorStateView extends android.widget.FrameLayout {
    public DidipayErrorStateView(Context a0) { super(a0); }
    public void setFailViewClickListener(ClickListener a0) { }
    public void setupView(Config a0) { }
    public static interface ClickListener {
        void onCancel();
        void onConfirm();
    }
    public static class Config {
    }
    public static interface SingleListener {
        void onConfirm();
    }
}
