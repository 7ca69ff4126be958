/*
 * Stand-in for common.core.engine.context.HummerContext, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package common.core.engine.context;
import vendor.common.hummer.core.engine.function.JsFunctionCaller;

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


public class HummerContext {
    public HummerContext.GetResourcesData getResources() { return null; }
    public static class GetResourcesData {
    }
    public JsFunctionCaller getFunctionCaller() { return null; }
}
