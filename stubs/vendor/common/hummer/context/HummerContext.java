/*
 * Stand-in for vendor.common.hummer.context.HummerContext, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.common.hummer.context;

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
import vendor.common.hummer.core.engine.function.JsFunctionCaller;

public class HummerContext {
    public JsFunctionCaller getFunctionCaller() { return null; }
}
