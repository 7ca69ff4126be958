/*
 * Stand-in for platform.core.payment.hummer.manager.NotifyListener, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package platform.core.payment.hummer.manager;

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


public interface NotifyListener {
    void onReceiveNotify(JSONObject a0);
}
