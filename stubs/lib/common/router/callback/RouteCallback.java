/*
 * Stand-in for lib.common.router.callback.RouteCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.common.router.callback;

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


public class RouteCallback {
    public static interface ResultCallback {
        void onActivityResult(int a0, Intent a1);
        void onError(RouteException a0);
    }
}
