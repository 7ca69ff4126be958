/*
 * DidipayEventBus: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.didipay.pay.eventbus;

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


public class DidipayEventBus {
    public static DidipayEventBus.GetPublisherData getPublisher() { return null; }
    public static class GetPublisherData {
    }
    public static interface OnEventListener {
        void onEvent(String a0, Object a1);
    }
}
