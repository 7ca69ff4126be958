/*
 * Stand-in for com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams, outside code that no registry serves. Written from its callers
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
import com.didi.didipay.pay.model.DDPSDKAgreementParams;

public class DDPSDKVerifyPwdPageParams {
    public DDPSDKAgreementParams agreementParams;
    public Map<String,String> extInfo;
    public Object isOnline;
    public Object pageType;
    public Object pwdPageStyle;
    public Object showForgotPwd;
    public String token;
    public Object usageScene;
    public Object getUtmInfo() { return null; }
    public Object setUtmInfo(Object a0) { return null; }
    public static class DidipayCacnfo {
    }
}
