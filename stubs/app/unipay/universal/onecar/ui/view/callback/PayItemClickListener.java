/*
 * Stand-in for app.unipay.universal.onecar.ui.view.callback.PayItemClickListener, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.unipay.universal.onecar.ui.view.callback;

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
import com.didi.universal.pay.biz.model.UniversalPayItemModel;

public interface PayItemClickListener {
    Object onItemClick(int a0, UniversalPayItemModel a1);
}
