/*
 * Stand-in for lib.core.universal.pay.sdk.method.alipay.AliPayResultParser, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.core.universal.pay.sdk.method.alipay;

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


public class AliPayResultParser {
    public AliPayResultParser(String a0) {  }
    protected AliPayResultParser() {  }
    public String getResultInfo() { return null; }
    public String getResultStatus() { return null; }
}
