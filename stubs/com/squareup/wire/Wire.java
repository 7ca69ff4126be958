/*
 * Stand-in for com.squareup.wire.Wire, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.squareup.wire;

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
import com.didi.universal.pay.sdk.method.proto.UnifiedCashierMessage;

public class Wire {
    public UnifiedCashierMessage parseFrom(byte[] a0, Class<UnifiedCashierMessage> a1) { return null; }
}
