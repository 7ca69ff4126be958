/*
 * Turns an agreement RPC reply into a dialog: parseResult passes the reply through unchanged, and
 * onData shows an AgreementDialogFragment on the held MainActivity only when the reply carries a
 * result that is not yet confirmed.
 */
package app.main;

import app.callback.RpcCallback;

import com.garmetro.garvilix.MainActivity;
import com.garmetro.garvilix.home.bean.RpcAgreement;
import com.garmetro.garvilix.widget.AgreementDialogFragment;

public class AgreementCallback extends RpcCallback<RpcAgreement, RpcAgreement> {

    public final MainActivity activity;

    public AgreementCallback(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public RpcAgreement parseResult(RpcAgreement rpcAgreement) {
        return rpcAgreement;
    }

    @Override
    public void onData(RpcAgreement rpcAgreement) {
        // A null reply, a null result, or a result whose isConfirm is true all fall through
        // silently, so no dialog is added.
        if (rpcAgreement != null
                && rpcAgreement.result != null
                && !rpcAgreement.result.isConfirm) {
            AgreementDialogFragment fragment = new AgreementDialogFragment();
            fragment.setAgreement(rpcAgreement.result);
            // commitAllowingStateLoss lets the add run even after the activity has saved its
            // state; the dialog may then be lost if the activity is restored.
            activity.getSupportFragmentManager().beginTransaction().add(fragment, "agreement").commitAllowingStateLoss();
        }
    }

}
