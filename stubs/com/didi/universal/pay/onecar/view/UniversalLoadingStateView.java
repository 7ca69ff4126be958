/*
 * Stand-in for com.didi.universal.pay.onecar.view.UniversalLoadingStateView, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.onecar.view;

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


public class UniversalLoadingStateView extends android.widget.FrameLayout {
    public UniversalLoadingStateView(Context a0) { super(a0); }
    protected UniversalLoadingStateView() { super((Context) null); }
    public static String State;
    public void setText(String a0) { }
}
