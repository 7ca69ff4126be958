/*
 * Stand-in for external.support.common.util.Base64Util, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package external.support.common.util;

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


public class Base64Util {
    public static Base64Util.GetInstanceData getInstance() { return null; }
    public static class GetInstanceData {
    }
}
