/*
 * Reacts to hour wheel changes of a GlobalPickerPopup by showing or hiding the minute wheel,
 * rebuilding its minute list from the earliest selectable time, and then refreshing and announcing
 * the accessibility description. The day and hour selections are read straight from the popup's
 * wheels.
 */
package app.timepicker.listener;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.timepicker.GlobalPickerPopup;
import com.didi.sdk.view.wheel.Wheel;

import java.util.Calendar;

/**
 * 小时监听器
 */
public class GlobalPickerHourChangeListener implements Wheel.OnItemChangedListener {

    public final GlobalPickerPopup popup;

    public GlobalPickerHourChangeListener(GlobalPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemChanged(int position) {
        // Day 0 with hour 0 hides the minute wheel; the confirm listener reports that pair as 0.
        if (popup.dayWheel.getSelectedIndex() == 0 && position == 0) {
            popup.minuteWheel.setVisibility(View.INVISIBLE);
        } else {
            popup.minuteWheel.setVisibility(View.VISIBLE);
        }
        // 根据最早可选时间重新设置分钟起点
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(popup.getEarliestTime());
        // Hour indexes 0 and 1 on day 0 start the minutes at the earliest time's minute, for
        // example 35 for 14:35; every other selection starts at 0.
        if (popup.dayWheel.getSelectedIndex() == 0 && popup.hourWheel.getSelectedIndex() == 0) {
            GlobalPickerPopup.setMinuteStart(popup, cal.get(Calendar.MINUTE));
        } else if (popup.dayWheel.getSelectedIndex() == 0 && popup.hourWheel.getSelectedIndex() == 1) {
            GlobalPickerPopup.setMinuteStart(popup, cal.get(Calendar.MINUTE));
        } else
            GlobalPickerPopup.setMinuteStart(popup, 0);

        popup.minuteWheel.setData(GlobalPickerPopup.getMinuteItems(popup));
        // 更新无障碍描述后发送无障碍事件
        GlobalPickerPopup.getPickerView(popup).setContentDescription(GlobalPickerPopup.getTimeDescription(popup));
        GlobalPickerPopup.getPickerView(popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
