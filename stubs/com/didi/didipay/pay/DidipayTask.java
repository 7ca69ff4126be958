/*
 * Stand-in for com.didi.didipay.pay.DidipayTask, outside code that no registry serves. Written from its callers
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


public class DidipayTask {
    public static DidipayTask.GetInstanceData getInstance() { return null; }
    public static interface CallBack {
        void onCancel();
        void onFailed();
        void onSuccess();
    }
    public static class GetInstanceData {
    }
}
