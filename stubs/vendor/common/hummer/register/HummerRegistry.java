/*
 * Stand-in for vendor.common.hummer.register.HummerRegistry, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.common.hummer.register;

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
import common.core.engine.context.HummerContext;

public class HummerRegistry {
    public static void register(HummerContext a0) { }
}
