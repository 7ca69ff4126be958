/*
 * Click handler for the expand panel's close control. It hides the panel, then notifies the
 * panel's close listener, if one is set.
 */
package app.unipay.ui.bill;

import android.view.View;

import com.didi.universal.pay.onecar.view.onecar.UniversalPayExpandView;

public class ExpandCloseListener implements View.OnClickListener {
    public final UniversalPayExpandView expandView;

    public ExpandCloseListener(UniversalPayExpandView expandView) {
        this.expandView = expandView;
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden before the callback, so the close listener already sees it gone.
        expandView.setVisibility(View.GONE);
        if (UniversalPayExpandView.getCloseListener(expandView) != null) {
            UniversalPayExpandView.getCloseListener(expandView).onClose();
        }
    }
}
