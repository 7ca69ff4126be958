/*
 * Stand-in for app.pay.hebe.core.view.loading.DefaultDelayedInitRunnable, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.hebe.core.view.loading;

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


public class DefaultDelayedInitRunnable {
    public Object setAnimationListener(AnimationListener a0) { return null; }
    public Object showSuccess(Bitmap a0) { return null; }
    public Object start() { return null; }
    public Object stop() { return null; }
    public static interface AnimationListener {
    }
    public static class Builder {
    }
}
