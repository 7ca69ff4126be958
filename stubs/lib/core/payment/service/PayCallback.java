/*
 * Stand-in for lib.core.payment.service.PayCallback, outside code that no registry serves. Written from its callers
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
import com.didi.paysdk_business_base.didipay.DDPSDKCode;

public interface PayCallback {
    void onResult(DDPSDKCode a0, String a1, Map a2);
}
