/*
 * Stand-in for com.didi.sdk.view.titlebar.CommonTitleBar, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.sdk.view.titlebar;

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


public class CommonTitleBar {
    public void setLeftImage(int a0, Object a1) { }
    public void setRightVisible(int a0) { }
    public void setTitle(int a0) { }
    public void setTitleBarLineVisible(int a0) { }
    public void setVisibility(int a0) { }
}
