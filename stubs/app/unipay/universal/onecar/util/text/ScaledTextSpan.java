/*
 * Stand-in for app.unipay.universal.onecar.util.text.ScaledTextSpan, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.unipay.universal.onecar.util.text;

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


public class ScaledTextSpan {
    public ScaledTextSpan(String a0) {  }
    protected ScaledTextSpan() {  }
    public static Object getNumberPart(String a0) { return null; }
    public void setScale(float a0) { }
    public static String extractNumber(String a0) { return null; }
}
