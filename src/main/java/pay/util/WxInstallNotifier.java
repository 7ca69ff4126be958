/*
 * WxInstallNotifier: missing class of the project. Written from its callers (part pay): the members they use.
 */
package pay.util;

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


public class WxInstallNotifier {
    public static void notifyNotInstalled(Context a0) { }
}
