/*
 * Stand-in for com.didi.didipay.web.hybird.config.DidipayBridgeModule, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.web.hybird.config;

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


public class DidipayBridgeModule {
    public Object addFunction(String a0, Object a1) { return null; }
    public static class BridgeFunction {
        public JSONObject handle(JSONObject a0) { return null; }
    }
}
