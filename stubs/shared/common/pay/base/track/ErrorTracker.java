/*
 * Stand-in for shared.common.pay.base.track.ErrorTracker, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.common.pay.base.track;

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


public class ErrorTracker {
    public static ErrorTracker.GetInstanceData getInstance() { return null; }
    public static class GetInstanceData {
    }
}
