/*
 * Stand-in for com.didi.universal.pay.sdk.util.UniversalSignUtil, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.universal.pay.sdk.util;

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


public class UniversalSignUtil {
    public static interface SignCallback {
    }
    public static interface UpgradeCallback {
        void onSignResult(boolean a0, String a1);
    }
}
