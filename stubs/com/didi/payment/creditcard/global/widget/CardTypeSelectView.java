/*
 * Stand-in for com.didi.payment.creditcard.global.widget.CardTypeSelectView, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.creditcard.global.widget;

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


public class CardTypeSelectView extends android.widget.FrameLayout {
    public CardTypeSelectView(Context a0) { super(a0); }
    public Object clearSelection() { return null; }
    public int getCardType() { return 0; }
    public boolean hasSelectedType() { return false; }
    public void setOnCardTypeSelectChangeListener(OnCardTypeSelectChangeListener a0) { }
    public void showError() { }
    public static interface OnCardTypeSelectChangeListener {
        void onCardTypeSelected(int a0);
    }
}
