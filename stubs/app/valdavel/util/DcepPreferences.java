/*
 * Stand-in for app.valdavel.util.DcepPreferences, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.valdavel.util;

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


public class DcepPreferences {
    public Object getLogoUrl() { return null; }
    public Object getString(String a0, String a1) { return null; }
    public static DcepPreferences of(Object a0) { return null; }
    public void putString(String a0, selectedPaletId a1) { }
    public void remove(String a0) { }
    public static class selectedPaletId {
    }
}
