/*
 * Button handler for a FreeDialog that asks RealNameNoticePresenter to place a phone call through
 * its static callPhone helper. It then dismisses the dialog and sends a click tracking event.
 */
package account.security;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;

import app.login.state.EventTracker;

public class RealNameKefuListener implements FreeDialogParam.ButtonClickListener {
    public final RealNameNoticePresenter presenter;

    public RealNameKefuListener(RealNameNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(@NonNull FreeDialog dialog, @NonNull View which) {
        // The call is started before the dialog is dismissed.
        RealNameNoticePresenter.callPhone(presenter, "");
        dialog.dismiss();

        new EventTracker("pub_real_name_login_popupkefu_ck").send();
    }

}
