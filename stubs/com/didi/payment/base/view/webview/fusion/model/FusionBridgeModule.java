/*
 * Stand-in for com.didi.payment.base.view.webview.fusion.model.FusionBridgeModule, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.base.view.webview.fusion.model;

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


public class FusionBridgeModule {
    public static String PHONE;
    public static String UID;
    public static class BridgeFunction {
        public JSONObject execute(JSONObject a0) { return null; }
    }
    public static class Function {
        public JSONObject handleJsCall(JSONObject a0) { return null; }
    }
}
