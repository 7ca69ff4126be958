/*
 * Button handler for a FreeDialog that dismisses the dialog and then sends the
 * pub_real_name_login_popupok_ck click event. It keeps the RealNameNoticePresenter it was built
 * with.
 */
package account.security;

import android.view.View;

import androidx.annotation.NonNull;

import com.didi.sdk.view.dialog.FreeDialog;
import com.didi.sdk.view.dialog.FreeDialogParam;

import app.login.state.EventTracker;

public class RealNameDialogOkListener implements FreeDialogParam.ButtonClickListener {
    public final RealNameNoticePresenter presenter;

    public RealNameDialogOkListener(RealNameNoticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(@NonNull FreeDialog dialog, @NonNull View which) {
        dialog.dismiss();
        new EventTracker("pub_real_name_login_popupok_ck").send();
    }
}
