/*
 * Screen registered with the router under a brand-selection path. It inflates a layout that
 * contains BrandFragment and attaches listeners that receive the chosen car and handle the back
 * button.
 */
package com.didichuxing.didiam.bizcarcenter.brand;

import android.content.Intent;
import android.os.Bundle;

import com.didi.drouter.annotation.Router;
import com.didichuxing.didiam.bizcarcenter.CarInfo;
import com.didichuxing.didiam.bizcarcenter.R;
import com.didichuxing.didiam.foundation.BaseActivity;

import brand.picker.BrandActivityCloseListener;
import brand.picker.CarInfoSelectListener;

@Router(path = "/priteren/brand_select")
public class BrandActivity extends BaseActivity {

    public static final String EXTRA_BRAND_KEY = "EXTRA_BRAND";

    /**
     * Reads the CarInfo stored under EXTRA_BRAND_KEY in the given intent; a null intent gives
     * null.
     */
    public static CarInfo getCarInfoExtra(Intent intent) {
        if (intent != null) {
            return (CarInfo) intent.getSerializableExtra(EXTRA_BRAND_KEY);
        }
        return null;
    }

    public BrandFragment brandFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);

        brandFragment = (BrandFragment) getSupportFragmentManager().findFragmentById(R.id.brand_fragment);
        // The fragment is looked up by id in the inflated layout; if it is absent, no listeners
        // are attached.
        if (brandFragment != null) {
            brandFragment.setCarSelectListener(new CarInfoSelectListener(this));
            brandFragment.setBackClickListener(new BrandActivityCloseListener(this));
        }
    }
}
