/*
 * Stand-in for shared.core.pay.sdk.init.ApiInitializer, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.core.pay.sdk.init;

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


public class ApiInitializer {
    public static void init(Context a0) { }
}
