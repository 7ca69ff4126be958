/*
 * Base for the popup pickers, with static helpers to copy Calendar bounds and build wheel data.
 */
package com.didichuxing.cube.widget.picker;

import android.view.View;

import com.didi.sdk.view.SimplePopupBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class PickerBase extends SimplePopupBase {

    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    /**
     * Returns a new Calendar at c's instant in the default zone and locale, or the current time
     * for null.
     */
    static public Calendar copyCalendar(Calendar c) {
        if (c == null) {
            return Calendar.getInstance();
        }

        final long mills = c.getTimeInMillis();
        Calendar copy = Calendar.getInstance();
        copy.setTimeInMillis(mills);
        return copy;
    }

    static public int getMonthOfYear(Calendar c) {
        return c != null ? c.get(Calendar.MONTH) + 1 : -1;
    }

    /**
     * Builds an inclusive range as decimal strings, e.g. 3 to 5 gives 3, 4, 5. Returns null, not
     * an empty list, when min exceeds max.
     */
    static public List<String> createRange(int min, int max) {
        List<String> range = null;
        if (min <= max) {
            range = new ArrayList<String>();
            for (int i = min; i <= max; ++i) {
                range.add(i + "");
            }
        }
        return range;
    }
}
