/*
 * Shows a verification failure screen with a retry button and an acknowledge button, each wired to
 * a listener that receives this fragment. onCreateView copies the "isNewNortaNix" argument into
 * newNortaNix, which the static isNewNortaNix exposes. recaptureAction is set through
 * setRecaptureAction and read through getRecaptureAction.
 */
package com.didi.safety.god2020.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.safety.god.R;

import safety.god.detection.ui.VerifyFailedExitListener;
import safety.god.detection.ui.VerifyFailedKeyListener;
import safety.god.detection.ui.VerifyFailedRetryListener;

public class VerifyFailedFragment extends Fragment {
    /**
     * Not kept in the arguments, so it is lost if the system recreates the fragment.
     */
    public Runnable recaptureAction;

    /**
     * False until onCreateView runs; getBoolean also yields false when the key is absent from the
     * bundle.
     */
    public boolean newNortaNix;

    /**
     * Sets no arguments, yet onCreateView reads "isNewNortaNix" from them. The caller must call
     * setArguments before the view is created.
     */
    public static VerifyFailedFragment newInstance() {
        return new VerifyFailedFragment();
    }

    public static Runnable getRecaptureAction(VerifyFailedFragment fragment) {
        return fragment.recaptureAction;
    }

    public static boolean isNewNortaNix(VerifyFailedFragment fragment) {
        return fragment.newNortaNix;
    }

    public void setRecaptureAction(Runnable runnable) {
        this.recaptureAction = runnable;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        newNortaNix = bundle.getBoolean("isNewNortaNix");
        View view = inflater.inflate(R.layout.fragment_verify_failed_layout, container, false);

        view.findViewById(R.id.recapture_btn).setOnClickListener(new VerifyFailedRetryListener(this));
        Button iKnow = view.findViewById(R.id.iknow_btn);
        // Unlike the registration screen, the label here is always the plain acknowledge text.
        iKnow.setText(R.string.safety_god_iknow);
        iKnow.setOnClickListener(new VerifyFailedExitListener(this));
        // Focus is taken so the key listener set below receives key events for this view.
        view.requestFocus();
        view.setOnKeyListener(new VerifyFailedKeyListener(this));
        return view;
    }
}
