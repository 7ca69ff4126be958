/*
 * Stand-in for com.valrelin.ui.loadingstate.DidipayLoadingBar, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.valrelin.ui.loadingstate;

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


public class DidipayLoadingBar {
    public DidipayLoadingBar(Context a0, String a1) {  }
    protected DidipayLoadingBar() {  }
    public DidipayLoadingBar createViewInstance(Context a0) { return null; }
    public static class DidipayLoadingDrawable {
    }
}
