/*
 * Handles hour wheel changes of a TimePickerPopup. When hasNowOption is true and position is 0, it
 * clears the hour and minute suffixes and hands off to onNowSelected; otherwise it restores the
 * localized suffixes and calls updateWheels with 0. Both paths end by refreshing and announcing
 * the accessibility description.
 */
package app.timepicker.listener;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.base.privatelib.R;
import com.didi.sdk.view.timepicker.TimePickerPopup;
import com.didi.sdk.view.wheel.Wheel;

/**
 * 小时改变
 */
public class TimePickerHourChangeListener implements Wheel.OnItemChangedListener {

    public final TimePickerPopup popup;

    public TimePickerHourChangeListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemChanged(int position) {
        // Skips all work while isAdded is false; getString below reads resources through the
        // popup.
        if (!popup.isAdded()) return;
        if (TimePickerPopup.hasNowOption(popup) && position == 0) {
            // 选中“现在”时不显示时、分后缀
            TimePickerPopup.getHourWheel(popup).setSuffix("");
            TimePickerPopup.getMinuteWheel(popup).setSuffix("");
            TimePickerPopup.onNowSelected(popup);
        } else {
            TimePickerPopup.getHourWheel(popup).setSuffix(popup.getString(R.string.time_picker_hour));
            TimePickerPopup.getMinuteWheel(popup).setSuffix(popup.getString(R.string.time_picker_min));
            TimePickerPopup.updateWheels(popup, 0);

        }
        // 更新无障碍描述后发送无障碍事件
        TimePickerPopup.getPickerView(popup).setContentDescription(TimePickerPopup.getTimeDescription(popup));
        TimePickerPopup.getPickerView(popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
