/*
 * Stand-in for app.pay.sdk.method.sign.flow.SignFlow, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.sdk.method.sign.flow;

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
import androidx.fragment.app.Fragment;
import paymethod.sign.callback.SignCompleteListener;
import paymethod.sign.callback.SignErrorListener;
import com.didi.payment.paymethod.open.param.SignParam;

public interface SignFlow {
    void onActivityResume();
    void onResultCode(int a0);
    void queryStatus(int a0, String a1, SignErrorListener a2);
    void release();
    void sign(Fragment a0, SignParam a1, SignCompleteListener a2);
    void startSignRequest(int a0, String a1, SignErrorListener a2);
    void onSignFinished(int a0);
}
