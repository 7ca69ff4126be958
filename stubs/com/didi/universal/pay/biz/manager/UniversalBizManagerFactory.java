/*
 * Stand-in for com.didi.universal.pay.biz.manager.UniversalBizManagerFactory, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.biz.manager;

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
import com.didi.universal.pay.sdk.model.UniversalPayParams;

public class UniversalBizManagerFactory {
    public static Object get(Object a0, UniversalPayParams a1, Object a2) { return null; }
}
