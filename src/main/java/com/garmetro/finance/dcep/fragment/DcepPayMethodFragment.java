/*
 * Lists the pay methods that DcepPayInfoFragment stored in activity.payMethods and returns through
 * its back icon. newInstance puts the last wallet id into the arguments under WALLET_ID_KEY, and
 * onViewCreated reads it back for the adapter, so the fragment must be created through
 * newInstance. Selection is handled by a PayMethodSelectionListener given this fragment.
 */
package com.garmetro.finance.dcep.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garmetro.finance.dcep.R;

import app.valdavel.adapter.PayMethodAdapter;
import app.valdavel.listener.PayMethodSelectionListener;

public class DcepPayMethodFragment extends DcepBaseFragment
    implements View.OnClickListener {

    public static final String WALLET_ID_KEY = "last_pay_wallet_id";

    public static DcepPayMethodFragment newInstance(String lastWalletId) {
        Bundle args = new Bundle();
        args.putString(WALLET_ID_KEY, lastWalletId);
        DcepPayMethodFragment fragment = new DcepPayMethodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Back icon clicks count only while the activity is live and a listener is set; they then
        // confirm the selection.
        if (null != activity && !activity.isFinishing()) {
            if (id == R.id.left_imageView) {
                if (null == listener) {
                    return;
                }

                listener.onSelectionConfirmed();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dcep_fragment_pay_method, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.left_imageView).setOnClickListener(this);
        ((ImageView)view.findViewById(R.id.left_imageView)).setImageResource(R.mipmap.dcep_back);
        view.findViewById(R.id.logo_imageView).setVisibility(View.GONE);
        view.findViewById(R.id.title_textView).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.title_textView)).setText(getResources().getString(R.string.dcep_select_pay));
        ListView banksListView = view.findViewById(R.id.banks_listView);

        // The adapter gets the stored methods and the last wallet id, which can be null if none
        // was passed.
        PayMethodAdapter adapter = new PayMethodAdapter(activity.payMethods, activity, getArguments().getString(WALLET_ID_KEY));
        adapter.setListener(new PayMethodSelectionListener(this));
        banksListView.setAdapter(adapter);
    }
}
