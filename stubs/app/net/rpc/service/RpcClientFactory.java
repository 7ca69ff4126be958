/*
 * Stand-in for app.net.rpc.service.RpcClientFactory, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.net.rpc.service;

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


public class RpcClientFactory {
    public RpcClientFactory(Context a0) {  }
    protected RpcClientFactory() {  }
    public Object getRpcClient(String a0) { return null; }
}
