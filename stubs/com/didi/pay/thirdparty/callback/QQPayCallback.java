/*
 * Stand-in for com.didi.pay.thirdparty.callback.QQPayCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.pay.thirdparty.callback;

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
import pay.qq.impl.QQPayResult;

public interface QQPayCallback {
    void onResult(QQPayResult a0);
}
