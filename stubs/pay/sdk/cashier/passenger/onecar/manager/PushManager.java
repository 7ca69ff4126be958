/*
 * Stand-in for pay.sdk.cashier.passenger.onecar.manager.PushManager, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package pay.sdk.cashier.passenger.onecar.manager;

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


public class PushManager {
    public static Object getInstance() { return null; }
    public void registerPushListener(Context a0, String a1) { }
    public void unregisterPushListener(String a0) { }
}
