/* Cashier SDK (outside code, written from its caller): the click listener of the cashier title
 * bar's close icon; a tap reaches the listener the title bar was given, when it has one. */
package vendor.common.universal.pay.biz.ui;

import android.view.View;

import com.didi.universal.pay.biz.ui.UniversalTitleView;

public class CloseIconClickListener implements View.OnClickListener {

    private final UniversalTitleView titleView;

    public CloseIconClickListener(UniversalTitleView titleView) {
        this.titleView = titleView;
    }

    @Override
    public void onClick(View v) {
        UniversalTitleView.CloseIconListener listener = UniversalTitleView.getCloseIconListener(titleView);
        if (listener != null) {
            listener.onCloseIconClick();
        }
    }
}
