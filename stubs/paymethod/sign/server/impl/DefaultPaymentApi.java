/*
 * Stand-in for paymethod.sign.server.impl.DefaultPaymentApi, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package paymethod.sign.server.impl;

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


public class DefaultPaymentApi {
    public DefaultPaymentApi(Context a0) {  }
    public DefaultPaymentApi(Activity a0) {  }
    protected DefaultPaymentApi() {  }
}
