/*
 * Stand-in for sdk.shared.loading.params.LoadingParams, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package sdk.shared.loading.params;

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


public class LoadingParams {
    public static Object builder() { return null; }
}
