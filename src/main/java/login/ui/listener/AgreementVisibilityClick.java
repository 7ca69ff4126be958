/*
 * Click handler that copies the agreement checkbox's current state into LoginStore and hides the
 * agreement tip once the box is checked.
 */
package login.ui.listener;

import android.view.View;

import app.login.store.LoginStore;

import com.didi.unifylogin.base.view.AbsLoginHomeFragment;

public class AgreementVisibilityClick implements View.OnClickListener{

    public final AbsLoginHomeFragment fragment;

    public AgreementVisibilityClick(AbsLoginHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // When the box is unchecked, the tip is left as it is; only the store update below runs.
        if (fragment.lawCheckBox.isChecked()) {
            // 已勾选时隐藏提示
            if (fragment.tipView != null && fragment.tipView.getVisibility() == View.VISIBLE) {
                fragment.tipView.setVisibility(View.GONE);
            }
        }
        // Reads the box as it is now, so the store mirrors whatever state the box shows at the
        // time of the click.
        LoginStore.getInstance().setLawChecked(fragment.lawCheckBox.isChecked());
    }
}
