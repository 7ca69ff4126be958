/*
 * Stand-in for com.didi.didipay.pay.net.listener.DidipayResponseListener, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay.net.listener;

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


public interface DidipayResponseListener<T> {
    void onError(T a0);
    void onFail(T a0);
    void onSuccess(T a0);
}
