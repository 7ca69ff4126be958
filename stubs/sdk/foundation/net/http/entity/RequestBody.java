/*
 * Stand-in for sdk.foundation.net.http.entity.RequestBody, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.foundation.net.http.entity;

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


public class RequestBody {
    public void close() { }
    public InputStream getContent() { return null; }
    public MediaType getContentType() { return null; }
    public static class MediaType {
    }
}
