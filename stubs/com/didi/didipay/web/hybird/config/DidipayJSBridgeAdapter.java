/*
 * Stand-in for com.didi.didipay.web.hybird.config.DidipayJSBridgeAdapter, outside code that no registry serves. Written from its callers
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


public class DidipayJSBridgeAdapter {
    public static void export(String a0, Class<DidipayBridgeModule> a1) { }
}
