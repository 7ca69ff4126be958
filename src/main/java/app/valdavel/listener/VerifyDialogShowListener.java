/*
 * Once the dialog has been shown, calls focusFirstCode on the fragment's code view, so focus moves
 * only after the dialog is on screen.
 */
package app.valdavel.listener;

import android.content.DialogInterface;

import com.garmetro.finance.dcep.fragment.DcepVerifyCodeFragment;

public class VerifyDialogShowListener implements DialogInterface.OnShowListener {
    public final DcepVerifyCodeFragment fragment;

    public VerifyDialogShowListener(DcepVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        DcepVerifyCodeFragment.getCodeView(fragment).focusFirstCode();
    }
}
