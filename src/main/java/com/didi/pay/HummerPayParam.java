/*
 * HummerPayParam: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.pay;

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


public class HummerPayParam {
    public Object area;
    public Object businessContent;
    public Object didipayChannelId;
    public String orderID;
    public String outTradeID;
    public Object out_token;
    public Object pageName;
    public Object payInfo;
    public Object productLine;
    public Object sign;
    public Object signType;
    public Object tcTerminal;
    public Object terminalId;
    public Object token;
    public Object tradeInfo;
    public Object type;
    public Object v6x_version;
    public Object wxAppID;
}
