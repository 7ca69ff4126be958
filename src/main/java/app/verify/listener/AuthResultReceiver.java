/*
 * Broadcast receiver that turns a forwarded authorization result into an identity check. It reads
 * the fragment's selected channel id and takes a payload from the query of the Uri inside the
 * "intent" extra. It then passes channel, scene and payload to the presenter's onFailure, which in
 * VerifyPresenter issues verifyIdentity.
 */
package app.verify.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;

import app.pay.verify.view.VerifyContract;

public class AuthResultReceiver extends BroadcastReceiver {

    public final VerifyDialogFragment fragment;

    public AuthResultReceiver(VerifyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent data;
        Uri uri;
        int channelId = VerifyDialogFragment.getSelectedChannelId(fragment);
        String payload = "";
        // Any other channel keeps scene -1 and an empty payload and still reaches the presenter.
        int scene = -1;
        // the forwarded intent's uri carries an auth code for 128 and an open id for 127
        switch (channelId) {
            case 128:
                scene = 2;
                data = intent.getParcelableExtra("intent");
                if (data == null) {
                    // A missing extra or Uri drops the broadcast without calling the presenter.
                    return;
                }
                uri = data.getData();
                if (uri == null) {
                    return;
                }
                // getQueryParameter returns null when the key is absent, so payload can be null.
                payload = uri.getQueryParameter("authCode");
                break;
            case 127:
                scene = 1;
                data = intent.getParcelableExtra("intent");
                if (data == null) {
                    return;
                }
                uri = data.getData();
                if (uri == null) {
                    return;
                }
                payload = uri.getQueryParameter("openid");
                break;
            default:
                break;
        }

        VerifyContract.VerifyPresenter presenter = VerifyDialogFragment.getPresenter(fragment);
        presenter.onFailure(channelId, scene, payload);
    }

}
