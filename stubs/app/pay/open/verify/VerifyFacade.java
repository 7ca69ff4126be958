/*
 * Stand-in for app.pay.open.verify.VerifyFacade, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.open.verify;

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
import app.pay.sdk.auth.verify.listener.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;
import app.pay.open.verify.callback.VerifyResultListener;

public interface VerifyFacade {
    void startExternalVerify(Activity a0, String a1, int a2, VerifyResultListener a3);
    void startExternalVerifyFromFragment(Fragment a0, String a1, int a2, VerifyResultListener a3);
    void startVerify(Activity a0, VerifyParam a1, VerifyCallback a2);
    void startVerifyFromFragment(Fragment a0, VerifyParam a1, VerifyCallback a2);
}
