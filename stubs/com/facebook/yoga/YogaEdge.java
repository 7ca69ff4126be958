/*
 * Stand-in for com.facebook.yoga.YogaEdge, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.facebook.yoga;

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


public class YogaEdge {
    public static String BOTTOM;
    public static String LEFT;
    public static String RIGHT;
    public static String TOP;
}
