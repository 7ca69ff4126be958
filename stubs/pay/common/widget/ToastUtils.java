/*
 * Stand-in for pay.common.widget.ToastUtils, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package pay.common.widget;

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


public class ToastUtils {
    public static Object showToast(Context a0, Object a1) { return null; }
}
