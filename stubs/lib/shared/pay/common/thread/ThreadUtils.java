/*
 * Stand-in for lib.shared.pay.common.thread.ThreadUtils, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.shared.pay.common.thread;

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


public class ThreadUtils {
    public static Object runOnUiThread(Runnable a0) { return null; }
}
