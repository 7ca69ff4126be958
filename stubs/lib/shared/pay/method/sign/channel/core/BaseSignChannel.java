/*
 * Stand-in for lib.shared.pay.method.sign.channel.core.BaseSignChannel, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.shared.pay.method.sign.channel.core;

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
import lib.shared.pay.method.open.callback.SignCallback;
import com.didi.payment.paymethod.open.param.SignParam;

public class BaseSignChannel {
    public BaseSignChannel(Context a0) {  }
    protected BaseSignChannel() {  }
    public void onActivityResume() { }
    public void onFailed(int a0) { }
    public void sign(Fragment a0, SignParam a1, SignCallback a2) { }
}
