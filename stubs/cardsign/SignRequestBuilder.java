/*
 * Stand-in for cardsign.SignRequestBuilder, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package cardsign;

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


public class SignRequestBuilder {
    public Object encrypt(String a0) { return null; }
    public void setCardNumber(String a0) { }
    public void setChannel(String a0) { }
    public void setExpiryMonth(String a0) { }
    public void setExpiryYear(String a0) { }
    public void setGenerationTime(Date a0) { }
    public void setUserName(String a0) { }
}
