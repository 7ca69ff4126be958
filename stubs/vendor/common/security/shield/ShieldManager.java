/*
 * Stand-in for vendor.common.security.shield.ShieldManager, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.common.security.shield;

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


public class ShieldManager {
    public static String INSTANCE;
}
