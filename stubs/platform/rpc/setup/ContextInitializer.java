/*
 * Stand-in for platform.rpc.setup.ContextInitializer, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package platform.rpc.setup;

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


public class ContextInitializer {
    public static void init(Application a0) { }
}
