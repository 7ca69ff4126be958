/*
 * Stand-in for external.core.permission.request.PermissionResultListener, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package external.core.permission.request;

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


public class PermissionResultListener {
    public void onRequestPermissionsResult(int a0, String[] a1, int[] a2) { }
}
