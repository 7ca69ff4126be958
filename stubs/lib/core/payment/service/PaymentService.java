/*
 * Stand-in for lib.core.payment.service.PaymentService, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.core.payment.service;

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
import com.didi.paysdk_business_base.didipay.DiDiPayCallBack;
import lib.common.pay.callback.PayCallback;

public interface PaymentService {
    void bindCard(Context a0, String a1, PayCallback a2);
    void faceAuth(Context a0, String a1, PayCallback a2);
    void handleBiometricPay(Context a0, String a1, PayCallback a2);
    void openCommonPage(Context a0, String a1, PayCallback a2);
    void openPageByUrl(Context a0, String a1, String a2, Map<String, String> a3, PayCallback a4);
    void openResultPage(Context a0, String a1, PayCallback a2);
    void openSignPage(Context a0, String a1, PayCallback a2);
    Map<String, String> riskParams(Context a0);
    void signPayChannel(Context a0, HashMap<String, Object> a1, HashMap<String, String> a2, PayCallback a3);
    void signPayChannel(Context a0, String a1, HashMap<String, Object> a2, HashMap<String, String> a3, PayCallback a4);
    void startPay(Context a0, String a1, DiDiPayCallBack a2);
    String toPageParams(JSONObject a0);
    void verifyPassword(Context a0, String a1, PayCallback a2);
}
