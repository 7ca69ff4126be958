/*
 * Stand-in for lib.mfe.adapter.common.NetworkRequest, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.mfe.adapter.common;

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


public class NetworkRequest {
    public Object baseUrl;
    public Map<String,Object> body;
    public Map<String,String> headers;
    public String path;
    public String tag;
}
