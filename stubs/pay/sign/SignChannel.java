/*
 * Stand-in for pay.sign.SignChannel, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package pay.sign;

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
import paymethod.sign.callback.SignErrorListener;

public interface SignChannel {
    void bind(HashMap<String, Object> a0, SignErrorListener a1);
    void showDetail(HashMap<String, Object> a0, SignErrorListener a1);
    void startPolling(HashMap<String, Object> a0, SignErrorListener a1);
}
