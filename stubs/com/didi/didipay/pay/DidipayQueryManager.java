/*
 * Stand-in for com.didi.didipay.pay.DidipayQueryManager, outside code that no registry serves. Written from its callers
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
import com.didi.didipay.pay.net.response.DidipayBaseResponse;

public class DidipayQueryManager {
    public static DidipayQueryManager.GetInstanceData getInstance() { return null; }
    public static interface DidipayQueryListener {
        void onPrepayError(int a0, String a1);
        void onQueryEnd(int a0);
        void onQuerySuccess(DidipayBaseResponse a0);
    }
    public static class GetInstanceData {
    }
}
