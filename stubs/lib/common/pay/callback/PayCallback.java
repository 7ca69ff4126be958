/*
 * Stand-in for lib.common.pay.callback.PayCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.common.pay.callback;
import com.didi.didipay.pay.model.pay.DDPSDKCode;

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


public interface PayCallback {
    void onResult(int a0, String a1, HashMap<String, Object> a2);
}
