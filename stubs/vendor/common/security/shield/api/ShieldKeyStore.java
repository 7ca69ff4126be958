/*
 * Stand-in for vendor.common.security.shield.api.ShieldKeyStore, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.common.security.shield.api;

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


public class ShieldKeyStore {
    public boolean contains(String a0) { return false; }
    public Object getHex(String a0) { return null; }
    public void init(String a0, String a1, String a2) { }
    public void put(String a0, String a1) { }
    public void remove(String a0) { }
    public void update(String a0, String a1) { }
}
