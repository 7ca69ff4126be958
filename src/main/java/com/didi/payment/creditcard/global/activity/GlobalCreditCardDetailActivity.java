/*
 * GlobalCreditCardDetailActivity: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.payment.creditcard.global.activity;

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
import com.didi.payment.creditcard.global.model.CancelCardParam;
import androidx.fragment.app.FragmentActivity;

public class GlobalCreditCardDetailActivity extends androidx.fragment.app.FragmentActivity {
    public static GlobalCreditCardDetailActivity.GetCardInfoData getCardInfo(GlobalCreditCardDetailActivity a0) { return null; }
    public static Object getContext(GlobalCreditCardDetailActivity a0) { return null; }
    public static Object getPresenter(GlobalCreditCardDetailActivity a0) { return null; }
    public void onBackPressed() { }
    public static void removeCard(GlobalCreditCardDetailActivity a0, String a1, String a2, String a3) { }
    public static void start(FragmentActivity a0, int a1, CancelCardParam a2) { }
    public static class GetCardInfoData {
    }
}
