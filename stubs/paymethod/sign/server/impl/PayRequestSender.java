/*
 * Stand-in for paymethod.sign.server.impl.PayRequestSender, outside code that no registry serves. Written from its callers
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


public class PayRequestSender {
    public void send(Object a0, Object a1) { }
}
