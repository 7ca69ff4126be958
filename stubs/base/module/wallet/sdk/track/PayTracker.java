/*
 * Stand-in for base.module.wallet.sdk.track.PayTracker, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package base.module.wallet.sdk.track;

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


public class PayTracker {
    public static PayTracker.GetInstanceData getInstance() { return null; }
    public static class GetInstanceData {
    }
}
