/*
 * Stand-in for com.facebook.yoga.YogaNode, outside code that no registry serves. Written from its callers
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


public class YogaNode {
    public Object getChildAt(int a0) { return null; }
    public int getChildCount() { return 0; }
    public Object getData() { return null; }
    public Object getLayoutHeight() { return null; }
    public Object getLayoutWidth() { return null; }
    public String getLayoutX() { return null; }
    public String getLayoutY() { return null; }
}
