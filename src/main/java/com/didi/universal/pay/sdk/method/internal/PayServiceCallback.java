/*
 * PayServiceCallback: missing class of the project. Written from its callers (part pay): the members they use.
 */
package com.didi.universal.pay.sdk.method.internal;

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
import com.didi.universal.pay.sdk.net.model.Error;

public interface PayServiceCallback<T> {
    void onFail(Error a0);
    void onSuccess(Object a0);
}
