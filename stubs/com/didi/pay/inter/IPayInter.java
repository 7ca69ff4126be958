/*
 * Stand-in for com.didi.pay.inter.IPayInter, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.pay.inter;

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


public interface IPayInter {
    void onPayResult(PAYMETHOD a0, PAYRESULT a1);
    void onPayStart(PAYMETHOD a0);
    public static class PAYMETHOD {
    }
    public static class PAYRESULT {
    }
}
