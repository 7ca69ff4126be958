/*
 * Stand-in for f.e.i0.u.ThreadHelper, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package f.e.i0.u;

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


public class ThreadHelper {
    public static Object postDelayed(Runnable a0, long a1) { return null; }
}
