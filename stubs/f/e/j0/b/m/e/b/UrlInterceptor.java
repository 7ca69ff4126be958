/*
 * Stand-in for f.e.j0.b.m.e.b.UrlInterceptor, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package f.e.j0.b.m.e.b;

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


public class UrlInterceptor {
    public boolean shouldIntercept(WebView a0, String a1) { return false; }
}
