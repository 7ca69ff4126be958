/*
 * Stand-in for com.alipay.sdk.app.PayTask, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.alipay.sdk.app;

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


public class PayTask {
    public PayTask(Activity a0) {  }
    protected PayTask() {  }
    public String pay(String a0, boolean a1) { return null; }
    public Object payV2(String a0, boolean a1) { return null; }
}
