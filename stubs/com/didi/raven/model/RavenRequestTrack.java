/*
 * Stand-in for com.didi.raven.model.RavenRequestTrack, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package com.didi.raven.model;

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
import com.didi.didipay.pay.net.response.DidipayVerifyBaseResponse;

public class RavenRequestTrack {
    public RavenRequestTrack(String a0, HashMap<String,Object> a1) {  }
    protected RavenRequestTrack() {  }
    public void track(String a0, String a1, DidipayVerifyBaseResponse a2) { }
}
