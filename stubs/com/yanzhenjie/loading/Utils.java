// Stand-in for the loading library's helper (outside code, not served): unit conversion. Part feed.
package com.yanzhenjie.loading;

import android.content.Context;

public class Utils {
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
