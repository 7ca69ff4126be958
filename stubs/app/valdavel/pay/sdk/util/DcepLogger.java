/*
 * Stand-in for app.valdavel.pay.sdk.util.DcepLogger, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.valdavel.pay.sdk.util;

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


public class DcepLogger {
    public static void log(String a0, String a1) { android.util.Log.println(android.util.Log.INFO, a0, String.valueOf(a1)); }
}
