/*
 * Stand-in for pay.sign.SignChannelManager, outside code that no registry serves. Written from its callers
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
import com.didi.payment.paymethod.server.bean.SignResult;

public class SignChannelManager {
    public static interface SignChannelListener {
        void onSignError(int a0, String a1);
        void onSignResult(SignResult a0);
    }
}
