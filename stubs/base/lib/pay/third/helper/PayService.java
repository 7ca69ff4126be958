/*
 * Stand-in for base.lib.pay.third.helper.PayService, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package base.lib.pay.third.helper;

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
import com.didi.pay.thirdparty.callback.WXPayCallback;

public interface PayService {
    String isSupportPay();
    void pay(HashMap<String,Object> a0);
    void removePayCallback();
    void setPayCallback(WXPayCallback a0);
    void startWxscorePay(Object a0, String a1);
    void unregisterApp();
}
