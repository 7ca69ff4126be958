/*
 * Stand-in for shared.common.pay.util.helper.MainThreadUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.common.pay.util.helper;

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


public class MainThreadUtil {
    public static Object post(Runnable a0) { return null; }
}
