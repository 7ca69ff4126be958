/*
 * Stand-in for sdk.foundation.net.rpc.Call, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.foundation.net.rpc;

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


public class Call {
    public static interface Callback {
        void onFailure(IOException a0);
        void onSuccess(JSONObject a0);
    }
}
