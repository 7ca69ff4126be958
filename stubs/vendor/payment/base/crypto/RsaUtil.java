/*
 * Stand-in for vendor.payment.base.crypto.RsaUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.payment.base.crypto;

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


public class RsaUtil {
    public static Object encrypt(String a0, String a1) { return null; }
}
