/*
 * Stand-in for platform.foundation.net.builder.RequestBuilder, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package platform.foundation.net.builder;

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


public class RequestBuilder {
    public RequestBuilder(Context a0) {  }
    protected RequestBuilder() {  }
    public Object asBitmap() { return null; }
    public Object getClient(String a0) { return null; }
}
