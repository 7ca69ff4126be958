/*
 * Stand-in for app.normerix.sdk.pay.util.crypto.HashHelper, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.normerix.sdk.pay.util.crypto;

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


public class HashHelper {
    public static Object hash(String a0) { return null; }
}
