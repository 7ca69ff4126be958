/*
 * Stand-in for com.didi.didipay.DidipayFaceSDK, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay;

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
import com.didi.didipay.pay.model.pay.DDPSDKFaceParams;
import com.didi.didipay.pay.DiDiPayCompleteCallBack;

public class DidipayFaceSDK {
    public static Object startFaceAuth2(Context a0, DDPSDKFaceParams a1, DiDiPayCompleteCallBack a2) { return null; }
    public static interface IFaceCallback {
    }
    public static class IFaceCallback2 {
        public void onFail(int a0, String a1) { }
        public void onSuccess() { }
        public void onSuccessWithResult(Map<String, String> a0) { }
    }
}
