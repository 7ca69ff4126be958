/*
 * Stand-in for f.e.e0.n.WebViewClientBase, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package f.e.e0.n;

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


public class WebViewClientBase {
    public void addWebViewClient(WebViewClient a0) { }
}
