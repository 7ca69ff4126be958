/*
 * Stand-in for app.valdavel.sdk.core.log.DcepLogger, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.valdavel.sdk.core.log;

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


public class DcepLogger {
    public static Object log(String a0, String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9) { return null; }
}
