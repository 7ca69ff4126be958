/*
 * Stand-in for com.didi.didipay.pay.DidipayUtmInfo, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay;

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


public class DidipayUtmInfo {
    public Object getApp() { return null; }
    public Object getChannel() { return null; }
    public Object getChannelId() { return null; }
    public Object getScene() { return null; }
}
