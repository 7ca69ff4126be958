/*
 * Stand-in for common.core.engine.ui.util.UnitUtils, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package common.core.engine.ui.util;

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


public class UnitUtils {
    public static boolean isDp(String a0) { return false; }
    public static boolean isPx(String a0) { return false; }
}
