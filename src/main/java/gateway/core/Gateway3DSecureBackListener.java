/*
 * Click listener that forwards a click to the 3-D Secure activity's onBackPressed, so it behaves
 * like the system back key.
 */
package gateway.core;

import android.view.View;

import com.didi.payment.mpgs.Gateway3DSecureActivity;

public class Gateway3DSecureBackListener implements View.OnClickListener {

    public final Gateway3DSecureActivity activity;

    public Gateway3DSecureBackListener(Gateway3DSecureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
