/*
 * Rebuilds the hour wheel when the day wheel enters or leaves the first day, then refreshes and
 * announces the picker's accessibility description. previousIndex lets a move between two later
 * days skip the rebuild, and each rebuild calls the popup's hour listener with 0 so the minute
 * wheel follows.
 */
package app.timepicker.listener;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.timepicker.GlobalPickerPopup;
import com.didi.sdk.view.wheel.Wheel;

import java.util.Calendar;

/**
 * 日期监听器
 */
public class GlobalPickerDayChangeListener implements Wheel.OnItemChangedListener {

    public final GlobalPickerPopup popup;
    /**
     * Starts at 0, so the first move to a later day resets the hour start to 0.
     */
    public int previousIndex;

    public GlobalPickerDayChangeListener(GlobalPickerPopup popup) {
        this.popup = popup;
        this.previousIndex = 0;
    }

    @Override
    public void onItemChanged(int position) {
        // 选中第一天时小时从最早可选时间开始，否则在离开第一天时从0点开始
        if (position == 0) {
            Calendar cal = Calendar.getInstance();
            // For example, an earliest time of 14:30 gives hours starting at 14.
            cal.setTimeInMillis(popup.getEarliestTime());
            int temp = cal.get(Calendar.HOUR_OF_DAY);
            GlobalPickerPopup.setHourStart(popup, temp);
            popup.hourWheel.setData(GlobalPickerPopup.getHourItems(popup));
            popup.hourListener.onItemChanged(0);
        } else if (previousIndex == 0) {
            GlobalPickerPopup.setHourStart(popup, 0);
            popup.hourWheel.setData(GlobalPickerPopup.getHourItems(popup));
            popup.hourListener.onItemChanged(0);
        }
        previousIndex = position;
        // 更新无障碍描述后发送无障碍事件
        GlobalPickerPopup.getPickerView(popup).setContentDescription(GlobalPickerPopup.getTimeDescription(popup));
        GlobalPickerPopup.getPickerView(popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
