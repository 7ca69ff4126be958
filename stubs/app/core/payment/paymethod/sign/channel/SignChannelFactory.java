/*
 * Stand-in for app.core.payment.paymethod.sign.channel.SignChannelFactory, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.core.payment.paymethod.sign.channel;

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


public class SignChannelFactory {
    public static Object createChannel(Context a0, Object a1) { return null; }
    public static Object getChannel(Object a0) { return null; }
}
