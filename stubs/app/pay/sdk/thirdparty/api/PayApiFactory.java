/*
 * Stand-in for app.pay.sdk.thirdparty.api.PayApiFactory, outside code that no registry serves. Written from its callers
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
import app.payment.paymethod.thirdparty.api.AlipayApi;

public class PayApiFactory {
    public static AlipayApi getAlipayApi(Context a0) { return null; }
    public static PayApiFactory.GetCmbSignDispatcherData getCmbSignDispatcher() { return null; }
    public static PayApiFactory.GetWebSignDispatcherData getWebSignDispatcher() { return null; }
    public static Object getWechatApi(Context a0) { return null; }
    public static class GetCmbSignDispatcherData {
    }
    public static class GetWebSignDispatcherData {
    }
    public static Object getQQPayHelper(Context a0) { return null; }
    public static Object getWXPayHelper(Context a0) { return null; }
    public static Object createQqApi(Context a0) { return null; }
    public static Object createWxApi(Context a0) { return null; }
}
