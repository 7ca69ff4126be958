/*
 * Stand-in for com.valrelin.ui.widget.SwitchButton, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.valrelin.ui.widget;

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


public class SwitchButton {
    public SwitchButton(Context a0) {  }
    protected SwitchButton() {  }
    public SwitchButton createViewInstance(Context a0) { return null; }
}
