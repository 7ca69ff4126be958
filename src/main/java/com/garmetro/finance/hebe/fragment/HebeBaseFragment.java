/*
 * Gives the payment fragments a host HebeBaseActivity reference that is set in onAttach and
 * cleared in onDetach, plus a PayInfoProvider set from outside.
 */
package com.garmetro.finance.hebe.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.garmetro.finance.hebe.activity.HebeBaseActivity;

import hebe.pay.listener.PayInfoProvider;

public class HebeBaseFragment extends Fragment {

    public HebeBaseActivity activity;
    public PayInfoProvider callback;


    public PayInfoProvider getCallback() {
        return callback;
    }

    /**
     * True only while attached to a live, not-finishing host.
     */
    public boolean isActivityValid() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed() && !isDetached();
    }


    public void setCallback(PayInfoProvider callback) {
        this.callback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a HebeBaseActivity.
        activity = (HebeBaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

}
