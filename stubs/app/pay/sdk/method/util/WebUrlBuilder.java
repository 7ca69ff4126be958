/*
 * Stand-in for app.pay.sdk.method.util.WebUrlBuilder, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.sdk.method.util;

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


public class WebUrlBuilder {
    public static Object appendParams(String a0, Map<String,String> a1) { return null; }
}
