/*
 * Stand-in for sdk.foundation.net.rpc.RequestBuilder, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.foundation.net.rpc;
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
public class RequestBuilder {    public Object asBitmap() { return null; }
    public Object getClient(String a0) { return null; }
}
