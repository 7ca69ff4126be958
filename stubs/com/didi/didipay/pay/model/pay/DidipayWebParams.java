/*
 * Stand-in for com.didi.didipay.pay.model.pay.DidipayWebParams, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay.model.pay;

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


public class DidipayWebParams {
    public Map<String,String> extInfo;
    public Object pageType;
    public String ticket;
    public String url;
}
