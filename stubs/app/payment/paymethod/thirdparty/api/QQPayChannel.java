/*
 * Stand-in for app.payment.paymethod.thirdparty.api.QQPayChannel, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.payment.paymethod.thirdparty.api;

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
import com.didi.pay.thirdparty.callback.QQPayCallback;

public interface QQPayChannel {
    void clearCallback();
    boolean isInstalled();
    boolean isSignSupported();
    boolean isSupportPay();
    void pay(HashMap<String, Object> a0);
    void registerApp(String a0);
    void setCallback(QQPayCallback a0);
    void sign(Context a0, String a1);
    void unregisterApp();
}
