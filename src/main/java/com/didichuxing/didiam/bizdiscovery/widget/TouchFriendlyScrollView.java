/*
 * ScrollView with public fields for a touch-down position and a touch slop of 10; the class itself
 * adds only the attribute-set constructor.
 */
package com.didichuxing.didiam.bizdiscovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TouchFriendlyScrollView extends ScrollView {

    public float downX = 0;
    public float downY = 0;

    public float touchSlop = 10;

    public TouchFriendlyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
