/*
 * Stand-in for app.pay.verify.ui.external.VerifyLauncher, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.verify.ui.external;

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
import app.pay.open.verify.callback.VerifyResultListener;

public class VerifyLauncher {
    public static void launch(Object a0, String a1, int a2, VerifyResultListener a3) { }
}
