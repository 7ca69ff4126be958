/*
 * Stand-in for com.didi.universal.pay.biz.manager.UniversalViewModelManager, outside code that no registry serves. Written from its callers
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
import com.didi.universal.pay.biz.model.UniversalPayItemModel;

public class UniversalViewModelManager {
    public static List<UniversalPayItemModel> getPayChannelsModel(Context a0, int a1) { return null; }
}
