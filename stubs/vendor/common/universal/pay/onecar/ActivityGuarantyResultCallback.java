/*
 * Stand-in for vendor.common.universal.pay.onecar.ActivityGuarantyResultCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.common.universal.pay.onecar;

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


public class ActivityGuarantyResultCallback {
    public ActivityGuarantyResultCallback(ResultCallBack a0) {  }
    protected ActivityGuarantyResultCallback() {  }
    public static interface ResultCallBack {
    }
}
