/*
 * Stand-in for com.didi.cons.util.UniversalPayParamsAPI, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.cons.util;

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


public class UniversalPayParamsAPI {
    public Object isPrepay;
    public Object oid;
    public Object outToken;
    public Object outTradeId;
    public Object wxAppid;
}
