/*
 * Stand-in for com.didi.payment.paymethod.open.param.SignParam, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.paymethod.open.param;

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
import com.didi.payment.creditcard.open.feature.DidiAddCardData;

public class SignParam {
    public String appId;
    public Object bindType;
    public SignParam.ChannelIdData channelId;
    public int cmbParam;
    public com.didi.payment.creditcard.open.feature.DidiAddCardData.Param creditCardParam;
    public Object creditPayParam;
    public Map extra;
    public Object globalCreditCardParam;
    public String returnUrl;
    public String signScene;
    public static class ChannelIdData {
    }
    public static class Param {
    }
}
