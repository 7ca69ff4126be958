/*
 * Receives a charge answer for the charge screen: an answer that succeeded and carries data goes
 * to the screen's render step, anything else shows a short toast, and nothing happens once the
 * screen is finishing.
 */
package app.shared.base.vehicle;

import android.text.TextUtils;
import android.widget.Toast;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.caruse.CarUseChargeActivity;
import com.garmetro.garvilix.caruse.bean.BeanCarUseCharge;

import java.io.IOException;

import app.net.rpc.RpcService;

/**
 * Shows a charge answer on the charge screen. A refusal shows the server's message, a failed
 * request the network error; the screen keeps what it showed.
 */
public class ChargeStatusCallback implements RpcService.RpcCallback<BeanCarUseCharge> {
    public final CarUseChargeActivity activity;

    public ChargeStatusCallback(CarUseChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BeanCarUseCharge result) {
        // An answer can arrive after the user has left, so rendering or toasting on a finishing
        // screen is skipped.
        if (activity.isFinishing()) {
            return;
        }
        if (result != null && result.isSuccess() && result.data != null) {
            CarUseChargeActivity.runRenderChargeState(activity, result.data);
        } else {
            // A null answer, or one with an empty message, falls back to the generic error string.
            String msg = result == null ? null : result.errMsg;
            Toast.makeText(activity, TextUtils.isEmpty(msg) ? activity.getString(R.string.error_message) : msg,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(IOException e) {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, R.string.error_net, Toast.LENGTH_SHORT).show();
        }
    }
}
