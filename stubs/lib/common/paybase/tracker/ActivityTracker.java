/*
 * Stand-in for lib.common.paybase.tracker.ActivityTracker, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package lib.common.paybase.tracker;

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


public class ActivityTracker {
    public static ActivityTracker.GetInstanceData getInstance() { return null; }
    public static class GetInstanceData {
    }
}
