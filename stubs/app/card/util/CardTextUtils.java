/*
 * Stand-in for app.card.util.CardTextUtils, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.card.util;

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


public class CardTextUtils {
    public static String removeSpaces(String a0) { return null; }
    public static Object dp2px(Context a0, float a1) { return null; }
    public static Object normalizeCardNumber(String a0) { return null; }
}
