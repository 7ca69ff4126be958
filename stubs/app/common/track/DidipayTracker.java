/*
 * Stand-in for app.common.track.DidipayTracker, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.common.track;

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


public class DidipayTracker {
    public static DidipayTracker.GetInstanceData getInstance() { return null; }
    public static class GetInstanceData {
    }
}
