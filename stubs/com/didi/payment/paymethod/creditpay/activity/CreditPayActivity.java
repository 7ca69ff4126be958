/*
 * Stand-in for com.didi.payment.paymethod.creditpay.activity.CreditPayActivity, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.paymethod.creditpay.activity;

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
import androidx.fragment.app.Fragment;

public class CreditPayActivity extends androidx.fragment.app.FragmentActivity {
    public void finish() { }
    public static CreditPayActivity.GetPresenterData getPresenter(CreditPayActivity a0) { return null; }
    public static void launch(Fragment a0, Object a1) { }
    public static class GetPresenterData {
    }
}
