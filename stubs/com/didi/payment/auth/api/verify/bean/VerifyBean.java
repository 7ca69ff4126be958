/*
 * Stand-in for com.didi.payment.auth.api.verify.bean.VerifyBean, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.auth.api.verify.bean;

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


public class VerifyBean {
    public int defaultChannel;
    public Object payMethods;
    public String title;
    public static class ChannelBean {
    }
    public static class MethodBean {
    }
}
