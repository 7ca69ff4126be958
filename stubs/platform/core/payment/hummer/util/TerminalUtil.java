/*
 * Stand-in for platform.core.payment.hummer.util.TerminalUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package platform.core.payment.hummer.util;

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
    public static Object getTerminalId(Object a0) { return null; }
    public static boolean isNetCarProduct(Object a0) { return false; }
}
