/*
 * Stand-in for com.didi.didipay.pay.model.pay.DDPSDKCommonPageParams, outside code that no registry serves. Written from its callers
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


public class DDPSDKCommonPageParams {
    public DDPSDKCommonPageParams(PageType a0) {  }
    protected DDPSDKCommonPageParams() {  }
    public Object extInfo;
    public Object pageType;
}
