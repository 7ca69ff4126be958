/*
 * Stand-in for f.e.i0.PayCore, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package f.e.i0;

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


public class PayCore {
    public static PayCore.GetInstanceData getInstance() { return null; }
    public static class GetInstanceData {
    }
}
