/*
 * UniversalPayBillView: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.universal.pay.onecar.view.onecar;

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
import app.pay.model.BillItem;
import payment.psnger.view.PaymentToggleListener;

public class UniversalPayBillView extends android.widget.FrameLayout {
    public UniversalPayBillView(Context a0) { super(a0); }
    public static void addBillItem(UniversalPayBillView a0, BillItem a1) { }
    public static UniversalPayBillView.GetBillItemsData getBillItems(UniversalPayBillView a0) { return null; }
    public static UniversalPayBillView.GetExpandListenerData getExpandListener(UniversalPayBillView a0) { return null; }
    public void setListener(PaymentToggleListener a0) { }
    public static class GetBillItemsData {
    }
    public static class GetExpandListenerData {
    }
}
