/*
 * Stand-in for app.payment.paymethod.thirdparty.util.AppInstallChecker, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.payment.paymethod.thirdparty.util;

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


public class AppInstallChecker {
    public static boolean isPackageInstalled(Context a0, String a1) { return false; }
}
