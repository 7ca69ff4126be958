/*
 * Stand-in for app.payment.paymethod.thirdparty.api.AlipayPayCallback, outside code that no registry serves. Written from its callers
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
import pay.alipay.impl.AlipayResult;

public class AlipayPayCallback {
    public void onResult(AlipayResult a0) { }
}
