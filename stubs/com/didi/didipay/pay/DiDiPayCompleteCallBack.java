/*
 * Stand-in for com.didi.didipay.pay.DiDiPayCompleteCallBack, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay;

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
import com.didi.didipay.pay.model.pay.DDPSDKCode;

public class DiDiPayCompleteCallBack {
    public void onComplete(DDPSDKCode a0, String a1, Object a2) { }
}
