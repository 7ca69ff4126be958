/*
 * Stand-in for shared.common.pay.base.net.HttpCallback, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package shared.common.pay.base.net;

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
import com.didi.payment.base.net.HttpError;

public class HttpCallback<T> {
    public void onFailure(HttpError a0) { }
    public void onSuccess(Object a0) { }
}
