/*
 * Stand-in for pay.api.QQPayChannel, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package pay.api;
import com.didi.pay.thirdparty.callback.QQPayCallback;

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
    void removePayCallback();
    void setPayCallback(QQPayCallback a0);
    void clearCallback();
    boolean isSignSupported();
    boolean isSupportPay();
    void pay(HashMap<String, Object> a0);
    void setCallback(QQPayCallback a0);
    void sign(Context a0, String a1);
}
