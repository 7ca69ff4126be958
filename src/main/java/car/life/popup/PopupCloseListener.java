/*
 * Closes the popup it was built with when its view is clicked, by dismissing the PopupWindow
 * fetched through CredentialsPopup.getPopupWindow.
 */
package car.life.popup;

import android.view.View;

/**
 * 弹窗的关闭按钮监听器类
 */

public class PopupCloseListener implements View.OnClickListener {

    public final CredentialsPopup aPopup;

    public PopupCloseListener(CredentialsPopup pPopup) {
        aPopup = pPopup;
    }

    @Override
    public void onClick(View v) {
        CredentialsPopup.getPopupWindow(aPopup).dismiss();
    }
}
