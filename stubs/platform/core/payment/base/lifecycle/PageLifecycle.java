/*
 * Stand-in for platform.core.payment.base.lifecycle.PageLifecycle, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package platform.core.payment.base.lifecycle;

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


public class PageLifecycle {
    public Object didComplete() { return null; }
    public Object onPause() { return null; }
    public Object onResume() { return null; }
    public Object willAppear() { return null; }
}
