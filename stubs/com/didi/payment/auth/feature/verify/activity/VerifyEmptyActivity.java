/* Part of the sign SDK's verify page (outside code, written from its callers VerifyManager and
 * VerifyDialogFragment): an empty host for the verify dialog when the caller's activity can't hold
 * fragments; the dialog finishes it when it goes. The callback stays with the SDK (a callback is
 * no intent extra) until the host picks it up. */
package com.didi.payment.auth.feature.verify.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.didi.payment.auth.feature.verify.fragmemt.VerifyDialogFragment;
import com.didi.payment.auth.open.feature.param.VerifyParam;

import app.pay.sdk.auth.verify.listener.callback.VerifyCallback;

public class VerifyEmptyActivity extends FragmentActivity {

    private static VerifyCallback pendingCallback;

    public static void start(Activity activity, VerifyParam params, VerifyCallback callback) {
        pendingCallback = callback;
        Intent intent = new Intent(activity, VerifyEmptyActivity.class);
        intent.putExtra(VerifyDialogFragment.KEY_VERIFY_PARAM, params);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            VerifyParam params = (VerifyParam) getIntent().getSerializableExtra(VerifyDialogFragment.KEY_VERIFY_PARAM);
            VerifyCallback callback = pendingCallback;
            pendingCallback = null;
            VerifyDialogFragment.newInstance(params, callback).show(getSupportFragmentManager(), "VerifyDialogFragment");
        }
    }
}
