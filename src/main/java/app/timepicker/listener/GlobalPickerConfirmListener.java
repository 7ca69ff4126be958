/*
 * Turns the three wheels of a GlobalPickerPopup into one epoch-millisecond time when confirm is
 * clicked and passes it to the popup's time-selected listener. The day index is added as days to a
 * copy of the base calendar, or to the current time when there is none, and the hour and minute
 * labels are parsed into it.
 */
package app.timepicker.listener;

import android.view.View;

import com.didi.sdk.view.timepicker.GlobalPickerPopup;

import app.util5.StringUtils;

import java.util.Calendar;

public class GlobalPickerConfirmListener implements View.OnClickListener {
    public final GlobalPickerPopup popup;

    public GlobalPickerConfirmListener(GlobalPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // Day 0 with hour 0 reports 0 instead of a timestamp.
        if (popup.dayWheel.getSelectedIndex() == 0 && popup.hourWheel.getSelectedIndex() == 0) {
            GlobalPickerPopup.getTimeSelectedListener(popup).onTimeSelected(0L);
        } else {
            Calendar cal;
            if (GlobalPickerPopup.getBaseCalendar(popup) != null) {
                cal = (Calendar) GlobalPickerPopup.getBaseCalendar(popup).clone();
            } else {
                cal = Calendar.getInstance();
            }
            cal.add(Calendar.DAY_OF_MONTH, popup.dayWheel.getSelectedIndex());
            String min = popup.minuteWheel.getSelectedValue();
            String hour = popup.hourWheel.getSelectedValue();
            long time = 0;
            // If either label is empty, time stays 0. Seconds and milliseconds are not reset, so
            // they come from the base calendar or the current time.
            if (StringUtils.isNotEmpty(min) && StringUtils.isNotEmpty(hour)) {
                cal.set(Calendar.MINUTE, Integer.valueOf(min));
                cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hour));
                time = cal.getTimeInMillis();
            }
            GlobalPickerPopup.getTimeSelectedListener(popup).onTimeSelected(time);
        }
    }
}
