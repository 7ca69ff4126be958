/*
 * Stand-in for app.pay.sdk.auth.verify.VerifyManager, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.sdk.auth.verify;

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


public class VerifyManager {
    public static VerifyManager.GetInstanceData getInstance() { return null; }
    public static class GetInstanceData {
    }
}
