/*
 * Stand-in for app.pay.biz.universal.manager.util.PayChannelFormatter, outside code that no registry serves. Written from its callers
 * (part pay): only the members they use.
 */
package app.pay.biz.universal.manager.util;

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

public class PayChannelFormatter {
    public static Object formatChannelIds(List<UniversalPayItemModel> a0) { return null; }
}
