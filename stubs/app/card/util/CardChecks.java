/*
 * Stand-in for app.card.util.CardChecks, outside code that no registry serves. Written from its callers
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


public class CardChecks {
    public static boolean isLengthInRange(String a0, int a1, int a2) { return false; }
    public static boolean isLuhnValid(String a0) { return false; }
    public static Object isValidCardNumber(String a0) { return null; }
}
