/*
 * Stand-in for vendor.common.foundation.util.tracker.PayTracker, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package vendor.common.foundation.util.tracker;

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
    public Object PayChannelSummary;
}
