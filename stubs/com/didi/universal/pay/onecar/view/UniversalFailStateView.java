/*
 * Stand-in for com.didi.universal.pay.onecar.view.UniversalFailStateView, outside code that no registry serves. Written from its callers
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
import com.didi.universal.pay.biz.model.ErrorMessage;

public class UniversalFailStateView extends android.widget.FrameLayout {
    public UniversalFailStateView(Context a0) { super(a0); }
    protected UniversalFailStateView() { super((Context) null); }
    public void setupView(ErrorMessage a0) { }
}
