/*
 * Stand-in for app.card.request.BindRequestBuilder, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.card.request;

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


public class BindRequestBuilder {
    public Object build(String a0) { return null; }
    public void setBindType(String a0) { }
    public void setCardNumber(String a0) { }
    public void setChannel(String a0) { }
    public void setContext(Context a0) { }
    public void setExpiryDate(String a0) { }
    public void setFromRegister(boolean a0) { }
    public void setOrderId(String a0) { }
    public void setOtpCode(String a0) { }
    public void setProductLine(String a0) { }
    public void setRawCardNumber(String a0) { }
    public void setSecureCardNumber(String a0) { }
    public void setSignAfterOrder(Object a0) { }
    public void setToken(String a0) { }
    public void setTokenId(String a0) { }
}
