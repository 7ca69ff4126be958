/*
 * Stand-in for com.didi.didipay.pay.listenter.CouponViewCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay.listenter;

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
import com.didi.didipay.pay.model.DidipayDiscount;

public interface CouponViewCallback {
    void gotoUseRule();
    void loadMoreCoupon(int a0);
    void onClose();
    void onCouponSelected(DidipayDiscount a0);
}
