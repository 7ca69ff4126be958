/*
 * Stand-in for pay.sign.SignFlow, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package pay.sign;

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
import com.didi.payment.paymethod.open.param.SignParam;

public interface SignFlow {
    void onActivityResume();
    void onSignFinished(int a0);
    void sign(Fragment a0, SignParam a1, SignCompleteListener a2);
}
