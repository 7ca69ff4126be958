/*
 * Stand-in for base.lib.pay.third.helper.PayApiFactory, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package base.lib.pay.third.helper;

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


public class PayApiFactory {
    public static Object getQQPayHelper(Context a0) { return null; }
    public static Object getWXPayHelper(Context a0) { return null; }
}
