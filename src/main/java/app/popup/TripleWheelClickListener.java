package app.popup;

import android.view.View;

import com.didi.sdk.view.TripleWheelPopup;

/**
 * Forwards the click to the popup's cancel listener and dismisses the {@link TripleWheelPopup}.
 */
public class TripleWheelClickListener implements View.OnClickListener {
    public final TripleWheelPopup popup;
    
    public TripleWheelClickListener(TripleWheelPopup tripleWheelPopup) {
        this.popup = tripleWheelPopup;
    }
    
    /**
     * The cancel listener runs first, and the popup is dismissed even when no cancel listener is
     * set.
     */
    @Override
    public void onClick(View view) {
        if (TripleWheelPopup.getCancelClickListener(this.popup) != null) {
            TripleWheelPopup.getCancelClickListener(this.popup).onClick(view);
        }
        this.popup.dismiss();
    }
}
