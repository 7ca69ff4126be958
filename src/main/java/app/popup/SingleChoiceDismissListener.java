/*
 * Click listener whose only action is popup.dismiss(); the clicked view is ignored and no callback
 * is notified.
 */
package app.popup;

import android.view.View;

import com.didi.sdk.view.SingleChoicePopup;

/**
 * Dismisses the {@link SingleChoicePopup} on click.
 */
public class SingleChoiceDismissListener implements View.OnClickListener {
    public final SingleChoicePopup popup;
    
    public SingleChoiceDismissListener(SingleChoicePopup singleChoicePopup) {
        this.popup = singleChoicePopup;
    }
    
    @Override
    public void onClick(View view) {
        this.popup.dismiss();
    }
}
