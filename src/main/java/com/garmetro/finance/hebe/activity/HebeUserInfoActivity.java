/*
 * Shows the user info page. After the base setup, it initialises the pay client APIs and adds
 * HebeUserInfoFragment under FRAGMENT_TAG, passing key_is_from_h5 from the intent (false when
 * absent).
 */
package com.garmetro.finance.hebe.activity;

import android.os.Bundle;

import com.garmetro.finance.hebe.R;
import com.garmetro.finance.hebe.fragment.HebeUserInfoFragment;

import app.normerix.pay2.HebePayClient;

public class HebeUserInfoActivity extends HebeBaseActivity {
    public static final String FRAGMENT_TAG = "HebeUserInfoActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.hebe_activity_agreement);
        HebePayClient.getInstance().initApis(this);

        this.fragmentManager = getSupportFragmentManager();
        HebePayClient.getInstance().initApis(this);

        // Skipped after recreation, when the fragment manager has already restored the fragment
        // under its tag.
        if (savedInstanceState == null) {
            HebeUserInfoFragment fragment = HebeUserInfoFragment.newInstance(getIntent().getBooleanExtra("key_is_from_h5", false));
            this.fragmentManager.beginTransaction()
                    .add(R.id.container, fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }
}
