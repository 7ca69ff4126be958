/*
 * Stand-in for pay.sdk.base.core.log.PayLogUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package pay.sdk.base.core.log;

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


public class PayLogUtil {
    public static void logError(String a0, String a1, String a2) { }
}
