/*
 * Stand-in for shared.core.pay.common.log.PayLogger, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.core.pay.common.log;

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


public class PayLogger {
    public static void error(String a0, String a1, String a2) { }
    public static void info(String a0, String a1, String a2) { }
}
