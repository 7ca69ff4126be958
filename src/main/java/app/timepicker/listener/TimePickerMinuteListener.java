/*
 * On each minute wheel change of an added TimePickerPopup, calls updateWheels with 1, where the
 * hour listener passes 0, then refreshes and announces the picker's accessibility description.
 */
package app.timepicker.listener;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.timepicker.TimePickerPopup;
import com.didi.sdk.view.wheel.Wheel;

/**
 * 分钟改变
 */
public class TimePickerMinuteListener implements Wheel.OnItemChangedListener {

    public final TimePickerPopup popup;

    public TimePickerMinuteListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemChanged(int position) {
        if (!popup.isAdded()) return;
        TimePickerPopup.updateWheels(popup, 1);
        // 更新无障碍描述后发送无障碍事件
        TimePickerPopup.getPickerView(popup).setContentDescription(TimePickerPopup.getTimeDescription(popup));
        TimePickerPopup.getPickerView(popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
