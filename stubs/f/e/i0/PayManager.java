/*
 * Stand-in for f.e.i0.PayManager, outside code that no registry serves. Written from its callers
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


public class PayManager {
    public Object setCallback(Callback a0) { return null; }
    public static interface Callback {
        void onResult(int a0, String a1, String a2);
    }
}
