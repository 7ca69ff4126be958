/*
 * Stand-in for f.e.j0.d.q.ApiInitializer, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package f.e.j0.d.q;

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


public class ApiInitializer {
    public static void log(String a0, String a1) { }
    public static Object logError(String a0, Object a1) { return null; }
    public static Object logError(String a0, String a1, Object a2) { return null; }
    public static class payParam {
    }
    public static void init(String a0) { }
    public static void trackError(String a0, String a1) { }
}
