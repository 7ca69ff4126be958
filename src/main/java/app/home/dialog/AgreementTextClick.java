/*
 * A click handler that only shows a short toast asking the user to accept the terms before using
 * the service. The stored fragment is never read.
 */
package app.home.dialog;

import android.view.View;

import com.garmetro.garvilix.widget.AgreementDialogFragment;

import app.util4.ToastUtils;

public class AgreementTextClick implements View.OnClickListener {
    public final AgreementDialogFragment fragment;

    public AgreementTextClick(AgreementDialogFragment dialogFragment) {
        fragment = dialogFragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showShortToast("请同意条款后使用晴川出行服务");
    }
}
