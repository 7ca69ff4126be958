package app.popup;

import android.view.View;

import com.didi.sdk.view.SimpleWheelPopup;

/**
 * Forwards the click to the popup's cancel listener and dismisses the {@link SimpleWheelPopup}.
 */
public class SimpleWheelClickListener implements View.OnClickListener {
    public final SimpleWheelPopup popup;
    
    public SimpleWheelClickListener(SimpleWheelPopup simpleWheelPopup) {
        this.popup = simpleWheelPopup;
    }
    
    /**
     * The cancel listener runs first, and the popup is dismissed even when no cancel listener is
     * set.
     */
    @Override
    public void onClick(View view) {
        if (SimpleWheelPopup.getLeftClickListener(this.popup) != null) {
            SimpleWheelPopup.getLeftClickListener(this.popup).onClick(view);
        }
        this.popup.dismiss();
    }
}
