/* Stand-in for the MFE UI library's switch (outside code by this product's maker): Android's
 * switch. */
package com.valrelin.ui.widget;

import android.content.Context;
import android.widget.Switch;

public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }
}
