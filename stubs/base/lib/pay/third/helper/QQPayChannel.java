/*
 * Stand-in for base.lib.pay.third.helper.QQPayChannel, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package base.lib.pay.third.helper;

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
import com.didi.pay.thirdparty.callback.QQPayCallback;

public interface QQPayChannel {
    void removePayCallback();
    void setPayCallback(QQPayCallback a0);
    void unregisterApp();
}
