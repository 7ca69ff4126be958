/*
 * Stand-in for pay.api.QQPayChannel, outside code that no registry serves. Written from its callers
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


public interface QQPayChannel {
    boolean isInstalled();
    void registerApp(String a0);
    void startSign(Context a0, Object a1);
    void unregisterApp();
}
