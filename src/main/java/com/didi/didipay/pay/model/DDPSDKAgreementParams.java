/*
 * DDPSDKAgreementParams: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.didipay.pay.model;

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


public class DDPSDKAgreementParams {
    public Object agreementInfoUrl;
    public String agreementName;
    public Object agreementSelected;
    public String describe;
    public String needOpenAgreement;
    public String title;
}
