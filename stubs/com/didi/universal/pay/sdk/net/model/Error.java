/*
 * Stand-in for com.didi.universal.pay.sdk.net.model.Error, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.sdk.net.model;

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


public class Error {
    public Error(String a0, String a1) {  }
    public Error(int a0, String a1) {  }
    protected Error() {  }
    public int code;
    public String msg;
}
