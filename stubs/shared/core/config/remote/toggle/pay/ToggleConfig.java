/*
 * Stand-in for shared.core.config.remote.toggle.pay.ToggleConfig, outside code that no registry serves. Written from its callers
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


public class ToggleConfig {
    public static String getParam(String a0, String a1, String a2) { return null; }
}
