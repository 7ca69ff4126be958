/*
 * Stand-in for com.didi.payment.mpgs.GatewayMap, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.payment.mpgs;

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


public class GatewayMap {
    public Object b(String a0, String a1) { return null; }
}
