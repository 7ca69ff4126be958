/*
 * Passes a delete-key press to DcepVerifyCodeView.handleDelKey with the verify view, only when the
 * edit text is already empty; a delete in a field that still has text is left alone.
 */
package app.valdavel.verify;

import android.text.TextUtils;

import com.garmetro.finance.dcep.view.edit.DcepCodeEditText;
import com.garmetro.finance.dcep.view.edit.DcepVerifyCodeView;

public class EmptyCodeHandler implements DcepCodeEditText.DelKeyEventListener {
    public final DcepVerifyCodeView verifyView;

    public EmptyCodeHandler(DcepVerifyCodeView verifyCodeView) {
        verifyView = verifyCodeView;
    }

    @Override
    public void onDelKey(final DcepCodeEditText editText) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            DcepVerifyCodeView.handleDelKey(verifyView, editText);
        }
    }
}
