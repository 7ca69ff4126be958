/*
 * Closes the activity and, if a pay callback is registered, reports cancellation and resets the
 * shared HebePay state. Without a callback the state is left as it is. It does not check whether
 * the activity is already finishing.
 */
package hebe.pay.listener;

import android.view.View;

import com.garmetro.finance.hebe.fragment.HebePayInfoFragment;
import com.garmetro.finance.hebe.view.state.HebeStateView;

public class CancelListener implements HebeStateView.OnStateClickListener {
    public final HebePayInfoFragment fragment;

    public CancelListener(HebePayInfoFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.activity.finish();
        if (app.normerix.pay.HebePay.getInstance().getPayCallBack() == null) {
            return;
        }
        app.normerix.pay.HebePay.getInstance().getPayCallBack().onCancel();
        app.normerix.pay.HebePay.getInstance().reset();
    }
}
