/*
 * Stand-in for app.payment.paymethod.thirdparty.api.AlipayApi, outside code that no registry serves. Written from its callers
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


public interface AlipayApi {
    void clearCallback();
    boolean isInstalled();
    void pay(Activity a0, String a1);
    void setCallback(AlipayPayCallback a0);
    void sign(Context a0, String a1);
    void verify(Context a0, String a1);
    boolean isAppInstalled();
    void openSignUrl(Context a0, Object a1);
}
