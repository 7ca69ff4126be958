/*
 * Stand-in for app.pay.sdk.base.web.ActionSheetParam, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.sdk.base.web;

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


public class ActionSheetParam {
    public Object backUrl;
    public Object cancelUrl;
    public Object fragment;
    public Object params;
    public Object requestCode;
    public Object url;
}
