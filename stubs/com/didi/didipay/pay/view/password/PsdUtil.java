/*
 * Stand-in for com.didi.didipay.pay.view.password.PsdUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay.view.password;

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


public class PsdUtil {
    public static Object dp2px(Context a0, int a1) { return null; }
}
