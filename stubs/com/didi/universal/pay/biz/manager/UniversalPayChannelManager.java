/*
 * Stand-in for com.didi.universal.pay.biz.manager.UniversalPayChannelManager, outside code that no registry serves. Written from its callers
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


public class UniversalPayChannelManager {
    public static boolean isPlatformPayChannel(int a0) { return false; }
}
