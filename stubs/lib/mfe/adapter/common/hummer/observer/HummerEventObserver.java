/*
 * Stand-in for lib.mfe.adapter.common.hummer.observer.HummerEventObserver, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.mfe.adapter.common.hummer.observer;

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


public class HummerEventObserver {
    public void onEvent(String a0, String a1) { }
}
