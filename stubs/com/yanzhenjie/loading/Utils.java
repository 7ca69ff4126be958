// Stand-in for the loading library's helper (outside code, not served): unit conversion, by the
// library's own rule (dp times the density plus a half). Part feed.
package com.yanzhenjie.loading;

import android.content.Context;

public class Utils {
    public static float dip2px(Context context, float dp) {
        return (context.getResources().getDisplayMetrics().density + 0.5f) * dp;
    }
}
