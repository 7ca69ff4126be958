/*
 * Stand-in for pay.api.PayService, outside code that no registry serves. Written from its callers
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
import pay.api.WXPayCallback;

public interface PayService {
    void clearCallback();
    boolean isHkPaySupported();
    boolean isInstalled();
    boolean isPayReady();
    boolean isPaySupported();
    boolean isSignSupported();
    boolean isVersionSupported();
    boolean isWxInstalled();
    void launchMiniProgram(String a0, int a1, String a2);
    void openBusinessView(String a0, String a1);
    void pay(HashMap<String, Object> a0);
    void payHk(HashMap<String, Object> a0);
    void registerApp(String a0);
    void setCallback(WXPayCallback a0);
    void sign(String a0);
    void signWithEntrust(String a0);
    void startSign(Object a0);
    void unregisterApp();
    void verify(String a0, int a1, String a2);
}
