/*
 * Shows the agreement page. After the base setup, it initialises the pay client APIs and adds
 * HebeContractFragment under AGREEMENT_PAGE_TAG.
 */
package com.garmetro.finance.hebe.activity;

import android.os.Bundle;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.fragment.HebeContractFragment;

import app.normerix.pay2.HebePayClient;

public class HebeContractActivity extends HebeBaseActivity {

    public static final String AGREEMENT_PAGE_TAG = "agreement_page";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hebe_activity_agreement);
        this.fragmentManager = getSupportFragmentManager();

        HebePayClient.getInstance().initApis(this);

        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment with its tag; adding again would put a second copy in the container.
        if (savedInstanceState == null) {
            HebeContractFragment fragment = HebeContractFragment.newInstance();
            this.fragmentManager.beginTransaction().add(R.id.container, fragment, AGREEMENT_PAGE_TAG).commitAllowingStateLoss();
        }
    }
}
