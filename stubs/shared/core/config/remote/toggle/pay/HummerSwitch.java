/*
 * Stand-in for shared.core.config.remote.toggle.pay.HummerSwitch, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.core.config.remote.toggle.pay;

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


public class HummerSwitch {
    public static boolean isGeneralHummerEnabled() { return false; }
    public static boolean isPrepayHummerEnabled() { return false; }
}
