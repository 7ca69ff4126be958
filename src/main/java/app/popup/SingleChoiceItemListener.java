/*
 * Item click handler that passes all four click arguments unchanged to the popup's own item
 * listener, when one is set, and then dismisses the popup.
 */
package app.popup;

import android.view.View;
import android.widget.AdapterView;

import com.didi.sdk.view.SingleChoicePopup;

/**
 * Forwards the item click of a {@link SingleChoicePopup} and dismisses it.
 */
public class SingleChoiceItemListener implements AdapterView.OnItemClickListener {
    public final SingleChoicePopup popup;
    
    public SingleChoiceItemListener(SingleChoicePopup singleChoicePopup) {
        this.popup = singleChoicePopup;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (SingleChoicePopup.getOnItemClickListener(this.popup) != null) {
            SingleChoicePopup.getOnItemClickListener(this.popup).onItemClick(adapterView, view, position, id);
        }
        // Dismiss runs even with no listener, so any item tap closes the popup.
        this.popup.dismiss();
    }
}
