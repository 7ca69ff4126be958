/*
 * Stand-in for app.pay.sdk.thirdparty.api.PayService, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.sdk.thirdparty.api;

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


public interface PayService {
    boolean isAppInstalled();
    boolean isVersionSupported();
    void openBusinessView(String a0, Object a1);
    void registerApp(String a0);
    void unregisterApp();
    public static class Converter {
    }
    public static class Interceptors {
    }
    public static class RunOn {
    }
    public static class ServiceMethod {
    }
}
