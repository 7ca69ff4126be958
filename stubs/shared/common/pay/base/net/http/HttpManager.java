/*
 * Stand-in for shared.common.pay.base.net.http.HttpManager, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.common.pay.base.net.http;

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


public class HttpManager {
    public static HttpManager.GetInstanceData getInstance() { return null; }
    public static class GetInstanceData {
    }
}
