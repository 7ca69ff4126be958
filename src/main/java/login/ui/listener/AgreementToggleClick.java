/*
 * Click handler that flips the home fragment's agreement checkbox and records the new state in
 * LoginStore.
 */
package login.ui.listener;

import android.view.View;

import app.login.store.LoginStore;

import com.didi.unifylogin.base.view.AbsLoginHomeFragment;

public class AgreementToggleClick implements View.OnClickListener{

    public final AbsLoginHomeFragment fragment;

    public AgreementToggleClick(AbsLoginHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Both lines read the checkbox before it changes, so the store receives the same new value
        // that the box is set to.
        LoginStore.getInstance().setLawChecked(!fragment.lawCheckBox.isChecked());
        fragment.lawCheckBox.setChecked(!fragment.lawCheckBox.isChecked());
    }
}
