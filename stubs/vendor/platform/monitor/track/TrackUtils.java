/*
 * Stand-in for vendor.platform.monitor.track.TrackUtils, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.platform.monitor.track;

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


public class TrackUtils {
    public static void track(String a0, String a1) { }
    public static void trackException(String a0, String a1, Exception a2, Object a3) { }
}
