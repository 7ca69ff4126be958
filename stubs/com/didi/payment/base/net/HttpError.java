/*
 * Stand-in for com.didi.payment.base.net.HttpError, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.base.net;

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


public class HttpError {
    public HttpError(String a0, String a1) {  }
    public HttpError(String a0, Object a1) {  }
    protected HttpError() {  }
    public Object errCode;
    public String errMsg;
}
