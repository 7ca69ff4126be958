/*
 * Stand-in for app.payment.paymethod.thirdparty.api.PayResultCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.payment.paymethod.thirdparty.api;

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
import app.pay.sdk.thirdparty.task.PayErrorEvent;
import app.payment.paymethod.thirdparty.event.PayResultEvent;

public interface PayResultCallback {
    Object HebeLogger = null;
    void onError(PayErrorEvent a0);
    void onResult(PayResultEvent a0);
}
