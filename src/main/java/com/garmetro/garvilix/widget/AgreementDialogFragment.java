package com.garmetro.garvilix.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garmetro.garvilix.R;
import com.garmetro.garvilix.home.bean.RpcAgreement;

import java.util.HashMap;

import app.callback.ComponentRegistry;
import app.gateway.params.AmConfig;
import app.home.api.HomeApi;
import app.home.dialog.AgreementDialog;
import app.home.dialog.AgreementDismissClick;
import app.home.dialog.AgreementLinkClick;
import app.home.dialog.AgreementRequestCallback;
import app.home.dialog.AgreementTextClick;

/**
 * The signed-in user's service agreement, shown on the main screen until it is confirmed: its
 * title, text and link. Agreeing closes it and confirms the agreement with the server; refusing
 * only reminds; the back key does not close it.
 */
public class AgreementDialogFragment extends DialogFragment {

    public RpcAgreement.Result agreement;

    public void setAgreement(RpcAgreement.Result agreement) {
        this.agreement = agreement;
    }

    public static RpcAgreement.Result getAgreement(AgreementDialogFragment fragment) {
        return fragment.agreement;
    }

    /** Tells the server that the agreement is confirmed. */
    public static void fetchAgreementFor(AgreementDialogFragment fragment) {
        HashMap<String, Object> params = new HashMap<>();
        ComponentRegistry.getOrCreate(HomeApi.class, AmConfig.amHost)
                .confirmAgreement(AmConfig.addCommonParams(params), new AgreementRequestCallback(fragment));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("agreement", agreement);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // the platform re-made the dialog (a rotation): the agreement set on the first one
            agreement = (RpcAgreement.Result) savedInstanceState.getSerializable("agreement");
        }
        setCancelable(false);
        return new AgreementDialog(this, requireContext(), R.style.MarketingDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_agreement, container, false);
        ((TextView) view.findViewById(R.id.agreement_title)).setText(agreement.title);
        ((TextView) view.findViewById(R.id.agreement_doc)).setText(agreement.doc);
        TextView link = view.findViewById(R.id.agreement_link);
        link.setText(agreement.linkName);
        link.setOnClickListener(new AgreementLinkClick(this));
        view.findViewById(R.id.agreement_refuse).setOnClickListener(new AgreementTextClick(this));
        view.findViewById(R.id.agreement_agree).setOnClickListener(new AgreementDismissClick(this));
        return view;
    }
}
