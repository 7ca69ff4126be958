/*
 * Stand-in for shared.common.barcode.QrCodeUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.common.barcode;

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


public class QrCodeUtil {
    public static Object createBarCode(String a0, int a1, int a2) { return null; }
    public static Object createQrCode(String a0, int a1) { return null; }
}
