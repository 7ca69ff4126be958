/*
 * Stand-in for f.e.j0.d.q.TerminalUtil, outside code that no registry serves. Written from its callers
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


public class TerminalUtil {
    public static boolean isNetCarProduct(Object a0) { return false; }
}
