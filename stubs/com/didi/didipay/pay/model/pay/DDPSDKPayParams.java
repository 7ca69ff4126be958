/*
 * Stand-in for com.didi.didipay.pay.model.pay.DDPSDKPayParams, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.didipay.pay.model.pay;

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
import com.didi.didipay.pay.DidipayUtmInfo;

public class DDPSDKPayParams {
    public Object device_no;
    public Object extInfo;
    public Object merchant_id;
    public Object noncestr;
    public Object out_trade_no;
    public Object prepay_id;
    public Object sign;
    public Object sign_type;
    public Object timestamp;
    public Object token;
    public void setUtmInfo(DidipayUtmInfo a0) { }
}
