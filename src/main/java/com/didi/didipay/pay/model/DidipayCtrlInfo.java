/*
 * DidipayCtrlInfo: missing class of the project. Written from its callers (part pay): the members they use.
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


public class DidipayCtrlInfo {
    public String display_message;
    public String forget_password_url;
    public Object has_pay_password;
    public Object is_need_refresh_key;
    public boolean is_pay_password_locked;
    public String set_password_url;
}
