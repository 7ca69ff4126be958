/*
 * Stand-in for com.didi.payment.mpgs.Gateway, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.mpgs;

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


public class Gateway {
    public static String Region;
    public static void a(Object a0, String a1, Object a2, Object a3) { }
    public void d(String a0) { }
}
