/*
 * Stand-in for com.didi.payment.creditcard.global.model.SignCardParam, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.creditcard.global.model;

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


public class SignCardParam {
    public Object apolloName;
    public int bindType;
    public Object blackCardApolloName;
    public boolean isSignAfterOrder;
    public Object isSupportOcr;
    public boolean isSupportOcrVerify;
    public String noticeMsg;
    public String orderId;
    public String productLine;
    public String vendorType;
    public boolean needPublicKey() { return false; }
}
