/*
 * Stand-in for vendor.tsm.cipher.SM4Util, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.tsm.cipher;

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


public class SM4Util {
    public static Object encrypt(byte[] a0, byte[] a1) { return null; }
}
