/*
 * Sign channel with code 405 that runs the password-free flow from FreePwdHelper on the fragment's
 * activity. The fragment and callback are kept on the instance before the flow starts, because the
 * outcome arrives later. Success calls notifySuccess, a forgotten password reports -2 and a cancel
 * reports -1, both with an empty message. onActivityResume and onFailed do nothing.
 */
package com.didi.payment.paymethod.sign.channel.impl;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.didi.payment.paymethod.open.param.SignParam;
import com.didi.paysdk_business_base.hebe.FreePwdCallBack;

import lib.shared.pay.method.open.callback.SignCallback;
import pay.sign.SignChannel;
import lib.shared.pay.method.sign.channel.core.BaseSignChannel;
import lib.shared.freepwd.FreePwdHelper;

public class JXCardImpl extends BaseSignChannel implements SignChannel {

    public Fragment fragment;

    public JXCardImpl(Context context) {
        super(context);
        // Set after the superclass constructor, so this value replaces any code the base sets.
        channelCode = 405;
    }

    @Override
    public void sign(@NonNull Fragment fragment, @NonNull SignParam param, SignCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
        // getActivity can return null if the fragment is not attached at this point.
        FreePwdHelper.startFreePwd(fragment.getActivity(), new FreePwdCallBack() {
            @Override
            public void onSuccess() {
                notifySuccess();
            }

            @Override
            public void onForgetPassword() {
                // Forgotten password and cancel are separated only by code, -2 versus -1.
                notifyResult(-2, "");
            }

            @Override
            public void onCancel() {
                notifyResult(-1, "");
            }
        });
    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void onFailed(int code) {

    }
}
