/*
 * Stand-in for app.biz.pay.base.util.BaseUrlProvider, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.biz.pay.base.util;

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
    public static String getBaseUrl(Context a0) { return null; }
}
