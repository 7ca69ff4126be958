/*
 * Stand-in for sdk.shared.payment.base.security.ScreenSecurityHelper, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.shared.payment.base.security;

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


public class ScreenSecurityHelper {
    public static boolean isScreenshotAllowed() { return false; }
}
