/*
 * Stand-in for com.didi.universal.pay.onecar.view.UniversalPayMethodView, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.onecar.view;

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
import com.didi.universal.pay.biz.model.UniversalPayItemModel;

public class UniversalPayMethodView extends android.widget.FrameLayout {
    public UniversalPayMethodView(Context a0) { super(a0); }
    public static UniversalPayMethodView.GetItemClickListenerData getItemClickListener(UniversalPayMethodView a0) { return null; }
    public boolean hasMore() { return false; }
    public void setItemClickListener(Object a0) { }
    public void setLoadingItem(int a0) { }
    public void setPayItems(List<UniversalPayItemModel> a0) { }
    public void setVisibility(int a0) { }
    public static class GetItemClickListenerData {
    }
}
