/*
 * Keeps the picker view's accessibility text current: on every wheel item change it rewrites the
 * content description from the popup's time description and announces it.
 */
package app.timepicker.listener;

import android.view.accessibility.AccessibilityEvent;

import com.didi.sdk.view.timepicker.GlobalPickerPopup;
import com.didi.sdk.view.wheel.Wheel;

/**
 * 无障碍滚动监听器
 */
public class GlobalPickerAccessibilityListener implements Wheel.OnItemChangedListener {

    public final GlobalPickerPopup popup;

    public GlobalPickerAccessibilityListener(GlobalPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemChanged(int position) {
        GlobalPickerPopup.getPickerView(popup).setContentDescription(GlobalPickerPopup.getTimeDescription(popup));
        // Sent after the description is set, so the event carries the new text.
        GlobalPickerPopup.getPickerView(popup).sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
    }
}
