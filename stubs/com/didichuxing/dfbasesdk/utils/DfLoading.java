/* Stand-in for the face SDK's loading indicator (outside code), under the short names the flow
 * calls: a(context) shows a "loading" toast (the callers pass the application, which can show no
 * dialog), oa() takes it away. */
package com.didichuxing.dfbasesdk.utils;

import android.content.Context;
import android.widget.Toast;

public final class DfLoading {

    static Toast shown;

    private DfLoading() {}

    public static synchronized void a(Context context) {
        oa();
        shown = Toast.makeText(context.getApplicationContext(), "加载中…", Toast.LENGTH_LONG);
        shown.show();
    }

    public static synchronized void oa() {
        if (shown != null) {
            shown.cancel();
            shown = null;
        }
    }
}
