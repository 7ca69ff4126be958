/*
 * Only refreshes the accessibility text: on any wheel change it rewrites the picker view's content
 * description from the popup's time description and sends a hover-enter event, leaving the wheel
 * data untouched.
 */
package app.timepicker.listener;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.timepicker.TimePickerPopup;
import com.didi.sdk.view.wheel.Wheel;

/**
 * 刷新监听
 */
public class TimePickerRefreshListener implements Wheel.OnItemChangedListener {

    public final TimePickerPopup popup;

    public TimePickerRefreshListener(TimePickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemChanged(int position) {
        if (!popup.isAdded()) return;

        // 更新无障碍描述后发送无障碍事件
        TimePickerPopup.getPickerView(popup).setContentDescription(TimePickerPopup.getTimeDescription(popup));
        TimePickerPopup.getPickerView(popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
