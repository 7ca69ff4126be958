/*
 * Stand-in for app.pay.sdk.base.web.ActionSheet, outside code that no registry serves. Written from its callers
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
import lib.core.payment.base.actionsheet.ActionSheetParam;

public class ActionSheet {
    public static void open(ActionSheetParam a0) { }
    public static void show(Object a0, String a1, String a2) { }
}
