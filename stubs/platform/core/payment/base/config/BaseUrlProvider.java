/*
 * Stand-in for platform.core.payment.base.config.BaseUrlProvider, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package platform.core.payment.base.config;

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


public class BaseUrlProvider {
    public static BaseUrlConfig getConfig(int a0) { return null; }
    public static String getBaseUrl(Context a0) { return null; }
}
