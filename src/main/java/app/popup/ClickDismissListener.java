package app.popup;

import android.view.View;

import com.didi.sdk.view.DoubleWheelPopup;

/**
 * Forwards the click to the popup's cancel listener and dismisses the {@link DoubleWheelPopup}.
 */
public class ClickDismissListener implements View.OnClickListener {
    public final DoubleWheelPopup popup;
    
    public ClickDismissListener(DoubleWheelPopup doubleWheelPopup) {
        this.popup = doubleWheelPopup;
    }
    
    /**
     * The cancel listener runs first. The popup is dismissed even when no cancel listener is set.
     */
    @Override
    public void onClick(View view) {
        if (DoubleWheelPopup.getLeftClickListener(this.popup) != null) {
            DoubleWheelPopup.getLeftClickListener(this.popup).onClick(view);
        }
        this.popup.dismiss();
    }
}
