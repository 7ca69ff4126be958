/*
 * Handles the reply to a QR-code confirmation: on errno 0 it finishes the fragment with RESULT_OK
 * and reports the response as handled.
 */
package app.login.ui.handler;

import android.app.Activity;

import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.view.ConfirmQRCFragment;

import net.melsatia.BaseCallback;
import login.view.contract.PageView;

public class ConfirmQRCResponseCallback extends BaseCallback<BaseResponse> {

    public final ConfirmQRCFragment fragment;

    public ConfirmQRCResponseCallback(final ConfirmQRCFragment fragment, final PageView fragmentView) {
        super(fragmentView);
        this.fragment = fragment;
    }

    @Override
    public boolean handleResponse(final BaseResponse response) {
        // A nonzero errno returns false and leaves the fragment open.
        if (response.errno == 0) {
            fragment.finishWithResult(Activity.RESULT_OK);
            return true;
        }
        return false;
    }

}
