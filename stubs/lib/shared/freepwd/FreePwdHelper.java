/*
 * Stand-in for lib.shared.freepwd.FreePwdHelper, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.shared.freepwd;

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
import androidx.fragment.app.FragmentActivity;
import com.didi.paysdk_business_base.hebe.FreePwdCallBack;

public class FreePwdHelper {
    public static Object startFreePwd(FragmentActivity a0, FreePwdCallBack a1) { return null; }
}
