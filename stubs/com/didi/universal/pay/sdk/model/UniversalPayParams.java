/*
 * Stand-in for com.didi.universal.pay.sdk.model.UniversalPayParams, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.sdk.model;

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


public class UniversalPayParams {
    public Object bid;
    public Object bizContent;
    public String didipayChannelId;
    public boolean isGuaranty;
    public boolean isNewPayView;
    public boolean isPrepay;
    public boolean isTrip;
    public String menuid;
    public String oid;
    public Object outToken;
    public String outTradeId;
    public String p6_version;
    public String pageId;
    public Object pageName;
    public Object payInfo;
    public String sceneId;
    public String sid;
    public Object sign;
    public Object signType;
    public Object tcTerminal;
    public Object terminalId;
    public Object tradeInfo;
    public Object type;
    public String wxAppid;
    public String getParam(String a0) { return null; }
}
