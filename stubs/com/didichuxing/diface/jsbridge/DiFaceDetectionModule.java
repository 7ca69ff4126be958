// Stand-in for the face SDK's web bridge module: what pages reach the face check through; it
// holds the page's context.
package com.didichuxing.diface.jsbridge;

import android.content.Context;

public class DiFaceDetectionModule {
    public final Context context;

    public DiFaceDetectionModule(Context context) {
        this.context = context;
    }
}
