/*
 * Stand-in for h.p0.p.RequestIdUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package h.p0.p;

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


public class RequestIdUtil {
    public static String generate(InetAddress a0) { return null; }
    public static class InetAddress {
    }
}
