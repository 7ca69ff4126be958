/*
 * Stand-in for com.didi.payment.auth.feature.verify.activity.VerifyEmptyActivity, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.auth.feature.verify.activity;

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
import app.pay.sdk.auth.verify.listener.callback.VerifyCallback;
import com.didi.payment.auth.open.feature.param.VerifyParam;

public class VerifyEmptyActivity extends androidx.fragment.app.FragmentActivity {
    public static void start(Activity a0, VerifyParam a1, VerifyCallback a2) { }
}
