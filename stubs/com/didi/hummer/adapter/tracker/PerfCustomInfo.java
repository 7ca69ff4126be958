/*
 * Stand-in for com.didi.hummer.adapter.tracker.PerfCustomInfo, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.hummer.adapter.tracker;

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


public class PerfCustomInfo {
    public PerfCustomInfo(String a0, String a1, String a2, Object a3) {  }
    protected PerfCustomInfo() {  }
}
