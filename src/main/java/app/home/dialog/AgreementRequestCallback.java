/*
 * An RPC callback for an agreement request made on behalf of an AgreementDialogFragment. It passes
 * the RpcAgreement through unchanged and does nothing with the data when it arrives.
 */
package app.home.dialog;

import com.garmetro.garvilix.home.bean.RpcAgreement;
import com.garmetro.garvilix.widget.AgreementDialogFragment;

import app.callback.RpcCallback;

public class AgreementRequestCallback extends RpcCallback<RpcAgreement, RpcAgreement> {

    public final AgreementDialogFragment fragment;

    public AgreementRequestCallback(AgreementDialogFragment dialogFragment) {
        super();
        fragment = dialogFragment;
    }

    @Override
    public void onData(RpcAgreement data) {
        // ignore data
    }

    /**
     * This is an identity parse, because the raw type and the result type are both RpcAgreement.
     */
    @Override
    public RpcAgreement parseResult(RpcAgreement in) {
        return in;
    }
}
