/*
 * List item handler that sets the verify-code fragment's step presenter to the tapped row's
 * position.
 */
package app.login.ui.handler;

import android.view.View;
import android.widget.AdapterView;

import com.didi.unifylogin.view.VerifyCodeFragemnt;

public class StepItemClickListener implements AdapterView.OnItemClickListener {
    public final VerifyCodeFragemnt verifyCodeFragment;

    public StepItemClickListener(VerifyCodeFragemnt verifyCodeFragment) {
        this.verifyCodeFragment = verifyCodeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is passed unchanged, so row 0 selects step 0 and row 2 selects step 2.
        VerifyCodeFragemnt.getPresenterForStep(verifyCodeFragment).setStep(position);
    }
}
