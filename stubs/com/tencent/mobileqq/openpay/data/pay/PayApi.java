/*
 * Stand-in for com.tencent.mobileqq.openpay.data.pay.PayApi, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.tencent.mobileqq.openpay.data.pay;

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


public class PayApi {
    public String appId;
    public Object bargainorId;
    public String callbackScheme;
    public Object nonce;
    public Object pubAcc;
    public Object pubAccHint;
    public Object serialNumber;
    public Object sig;
    public Object sigType;
    public Object timeStamp;
    public Object tokenId;
    public boolean checkParams() { return false; }
}
