/*
 * Stand-in for com.didi.ph.foundation.impl.utils.GsonUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.ph.foundation.impl.utils;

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


public class GsonUtil {
    public static Object fromJson(String a0, Type a1) { return null; }
    public static Object toJson(Map a0) { return null; }
    public static class Type {
    }
}
