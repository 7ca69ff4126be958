/*
 * Stand-in for app.normerix.sdk.pay.util.crypto.CryptoHelper, outside code that no registry serves. Written from its callers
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


public class CryptoHelper {
    public static Object encrypt(String a0, String a1) { return null; }
}
