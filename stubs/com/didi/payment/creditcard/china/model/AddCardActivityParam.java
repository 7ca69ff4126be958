/*
 * Stand-in for com.didi.payment.creditcard.china.model.AddCardActivityParam, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.creditcard.china.model;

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


public class AddCardActivityParam {
    public String apolloName;
    public int bindType;
    public int domain;
    public Object isNeedQueryResult;
    public boolean isSignAfterOrder;
    public boolean isSupportOcr;
    public Object isSupportOcrVerify;
    public Object noticeMsg;
    public String orderId;
    public String productLine;
    public String protocolUrl;
    public String safeMsg;
    public String topTipsMsg;
    public String vendorType;
}
