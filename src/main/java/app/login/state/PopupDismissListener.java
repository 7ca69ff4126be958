/*
 * Click listener that runs an optional caller listener and then always dismisses the popup, so the
 * popup closes even when no listener is given. The popup must not be null.
 */
package app.login.state;

import android.view.View;

import com.didi.sdk.view.SingleChoicePopup;

public final class PopupDismissListener implements View.OnClickListener {
    public final View.OnClickListener listener;
    public final SingleChoicePopup popup;

    public PopupDismissListener(View.OnClickListener listener, SingleChoicePopup popup) {
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        if (null != listener) {
            listener.onClick(view);
        }
        popup.dismiss();
    }
}
