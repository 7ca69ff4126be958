/*
 * Stand-in for lib.core.payment.base.actionsheet.ActionSheetParam, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.core.payment.base.actionsheet;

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
    public Object agreementUrl;
    public Object confirmOrderUrl;
    public Object content;
    public Object context;
    public Object style;
    public Object title;
    public Object backUrl;
    public Object cancelUrl;
    public Object fragment;
    public Object params;
    public Object requestCode;
    public Object url;
    public Object activity;
    public Object firstItem;
    public Object secondItem;
    public Object thirdItem;
    public Object type;
}
