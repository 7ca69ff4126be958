/*
 * Stand-in for pay.api.WXPayCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package pay.api;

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
import pay.wechat.WXPayResponse;

public interface WXPayCallback {
    Object onResult(WXPayResponse a0);
}
