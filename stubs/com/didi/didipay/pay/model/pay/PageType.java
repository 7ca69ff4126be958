/*
 * Stand-in for com.didi.didipay.pay.model.pay.PageType, outside code that no registry serves. Written from its callers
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


public enum PageType {
    BINDCARD, UNKNOW, SIGNCARD;
    public Object getType() { return null; }
}
