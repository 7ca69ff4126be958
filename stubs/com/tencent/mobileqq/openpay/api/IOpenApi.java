/*
 * Stand-in for com.tencent.mobileqq.openpay.api.IOpenApi, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.tencent.mobileqq.openpay.api;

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
import com.tencent.mobileqq.openpay.data.pay.PayApi;

public class IOpenApi {
    public void execApi(PayApi a0) { }
    public boolean isMobileQQInstalled() { return false; }
    public boolean isMobileQQSupportApi(String a0) { return false; }
}
