/*
 * Stand-in for com.didi.universal.pay.onecar.view.UniversalTopAreaView, outside code that no registry serves. Written from its callers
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


public class UniversalTopAreaView extends android.widget.FrameLayout {
    public UniversalTopAreaView(Context a0) { super(a0); }
    protected UniversalTopAreaView() { super((Context) null); }
    public void reset() { }
    public void setOnClickListener(Object a0) { }
    public void startLoading() { }
}
