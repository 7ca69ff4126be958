/*
 * Click handler for the edit dialog's share button. Empty text is refused with a toast; otherwise
 * the edited text is copied into the bound share info, the dialog is dismissed and the listener's
 * onShare is called.
 */
package app.share.dialog;

import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.onekeyshare.R;

import com.didi.sdk.util.ToastHelper;

public class ShareClickListener implements View.OnClickListener {

    public final ShareEditDialog dialog;

    public ShareClickListener(final ShareEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        if (TextUtils.isEmpty(dialog.getContent())) {
            ToastHelper.showMessage(dialog.getContext(), R.string.share_content_empty);
        }
        else {
            // bindShareInfo must have been called first, since the share info is set only there.
            ShareEditDialog.getShareInfo(dialog).content = dialog.getContent();
            dialog.dismiss();
            if (ShareEditDialog.getListener(dialog) != null) {
                ShareEditDialog.getListener(dialog).onShare();
            }
        }
    }
}
