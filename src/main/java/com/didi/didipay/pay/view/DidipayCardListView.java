/*
 * DidipayCardListView: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.didipay.pay.view;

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


public class DidipayCardListView extends android.widget.FrameLayout {
    public DidipayCardListView(Context a0) { super(a0); }
    protected DidipayCardListView() { super((Context) null); }
}
