/*
 * Stand-in for f.e.q.c.PaySdk, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package f.e.q.c;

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


public class PaySdk {
    public static void init(Application a0) { }
}
