/*
 * Base for dialog fragments hosted by DcepPayInfoActivity: it keeps the listener passed to
 * setListener and, while attached, a typed reference to the host.
 */
package com.garmetro.finance.dcep.fragment;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

import com.garmetro.finance.dcep.DcepPayInfoActivity;

import app.valdavel.listener.PayMethodListener;

public class DcepBaseDialogFragment extends DialogFragment {

    public PayMethodListener listener;

    public DcepPayInfoActivity activity;

    public void setListener(PayMethodListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosting it in any other context throws ClassCastException here; the reference is cleared
        // again on detach.
        activity = (DcepPayInfoActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
