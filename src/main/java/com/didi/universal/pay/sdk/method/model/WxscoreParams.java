/*
 * WxscoreParams: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.universal.pay.sdk.method.model;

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


public class WxscoreParams {
    public Object appid;
    public String mMackage;
    public String mch_id;
    public Object miniprogram_businesstype;
    public String nonce_str;
    public String sign;
    public String sign_type;
    public String timestamp;
}
