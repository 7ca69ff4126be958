/*
 * Stand-in for app.pay.open.verify.callback.VerifyResultListener, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.open.verify.callback;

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


public class VerifyResultListener {
    public Object onFailure(Object a0) { return null; }
    public Object onSuccess(String a0) { return null; }
}
